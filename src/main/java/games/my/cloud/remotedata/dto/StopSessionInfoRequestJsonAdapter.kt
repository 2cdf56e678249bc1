/*
 * Converts the stop-session request between JSON and StopSessionInfoRequest with Moshi, mapping
 * seventeen snake_case keys to constructor parameters. fromJson reads the object once. It matches
 * each key to its position in options, decodes the value with one of four adapters shared by type,
 * and keeps the result in a local nullable variable; the instance is built only after endObject.
 * Every key except platform must be present and non-null. Platform alone is tracked in a bit mask,
 * which chooses between the ordinary constructor and a reflective default-arguments constructor
 * cached in cachedConstructor. toJson writes all seventeen keys in the same order as options.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every nested adapter is requested from the Moshi passed in here, so any adapter registered there
 * for Double, Int, Long or String decides how these values are read and written.
 */
class StopSessionInfoRequestJsonAdapter(moshi: Moshi) : JsonAdapter<StopSessionInfoRequest>() {

    /**
     * A name's position in this list is the number selectName returns and the branch taken in
     * fromJson, so reordering, inserting or removing a name means renumbering those branches;
     * toJson writes the same spellings, including bad_perfomance_problem.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "avg_network_bitrate", "bad_lost_percent", "bad_perfomance_problem",
            "closed_by_user", "decode_time", "detect_slow_pc",
            "game_not_launched_after_launcher", "launcher_id", "lost_frames",
            "max_monitor_resolution", "ping", "session_id",
            "time_session_length", "user_id", "wifi",
            "gamepad_presence", "platform")

    /**
     * Shared by both double fields, avg_network_bitrate and lost_frames.
     */
    private val avgNetworkBitrateAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "avgNetworkBitrate")
    /**
     * Shared by all nine Int fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "badLostPercent")
    /**
     * Shared by the four Long fields: decode_time, session_id, time_session_length and user_id.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "decodeTime")
    /**
     * Shared by max_monitor_resolution and platform.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "maxMonitorResolution")

    @Volatile
    private var cachedConstructor: Constructor<StopSessionInfoRequest>? = null

    /**
     * Values land in local variables by key position, and a later duplicate key overwrites an
     * earlier one; required keys are checked only after the whole object is read, so a missing key
     * is reported with the reader's path at the object's end.
     */
    override fun fromJson(reader: JsonReader): StopSessionInfoRequest {
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = 0xffffffff.toInt()
        // Every local starts null, so a null after the loop means the key never appeared; a JSON
        // null is rejected as it is read and never stored.
        var avgNetworkBitrate: Double? = null
        var badLostPercent: Int? = null
        var badPerfomanceProblem: Int? = null
        var closedByUser: Int? = null
        var decodeTime: Long? = null
        var detectSlowPc: Int? = null
        var gameNotLaunchedAfterLauncher: Int? = null
        var launcherId: Int? = null
        var lostFrames: Double? = null
        var maxMonitorResolution: String? = null
        var ping: Int? = null
        var sessionId: Long? = null
        var timeSessionLength: Long? = null
        var userId: Long? = null
        var wifi: Int? = null
        var gamepadPresence: Int? = null
        var platform: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matching name in options, or -1 for any other
            // name.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is left unread by selectName, so skipName consumes it and
                    // skipValue drops its value whatever its shape, letting unknown keys pass
                    // without error.
                    reader.skipName()
                    reader.skipValue()
                }
                // Each known key is decoded with the adapter for its type, and a null result
                // becomes the exception built by Util.unexpectedNull, which carries the property
                // name, the JSON key and the reader's position.
                0 -> {
                    avgNetworkBitrate = avgNetworkBitrateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("avgNetworkBitrate",
                            "avg_network_bitrate", reader)
                }
                1 -> {
                    badLostPercent = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("badLostPercent",
                            "bad_lost_percent", reader)
                }
                2 -> {
                    badPerfomanceProblem = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("badPerformanceProblem",
                            "bad_perfomance_problem", reader)
                }
                3 -> {
                    closedByUser = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("closedByUser",
                            "closed_by_user", reader)
                }
                4 -> {
                    decodeTime = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("decodeTime",
                            "decode_time", reader)
                }
                5 -> {
                    detectSlowPc = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("detectSlowPc",
                            "detect_slow_pc", reader)
                }
                6 -> {
                    gameNotLaunchedAfterLauncher = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("gameNotLaunchedAfterLauncher",
                            "game_not_launched_after_launcher", reader)
                }
                7 -> {
                    launcherId = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("launcherId",
                            "launcher_id", reader)
                }
                8 -> {
                    lostFrames = avgNetworkBitrateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("lostFrames",
                            "lost_frames", reader)
                }
                9 -> {
                    maxMonitorResolution = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("maxMonitorResolution",
                            "max_monitor_resolution", reader)
                }
                10 -> {
                    ping = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ping",
                            "ping", reader)
                }
                11 -> {
                    sessionId = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sessionId",
                            "session_id", reader)
                }
                12 -> {
                    timeSessionLength = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("timeSessionLength",
                            "time_session_length", reader)
                }
                13 -> {
                    // The property name reported here is user_id, the same as the constructor
                    // parameter named user_id.
                    userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "user_id",
                            "user_id", reader)
                }
                14 -> {
                    wifi = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("wifi",
                            "wifi", reader)
                }
                15 -> {
                    gamepadPresence = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("gamepad_presence",
                            "gamepad_presence", reader)
                }
                16 -> {
                    platform = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("platform",
                            "platform", reader)
                    // Clearing bit 16 turns the mask from 0xffffffff into 0xfffeffff; no other
                    // branch touches mask0.
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
            }
        }
        // The closing brace must be consumed before returning so the caller's reader sits just
        // past this object.
        reader.endObject()
        // Equality holds only when platform was read. For example, a body with all seventeen keys
        // gives 0xfffeffff and the plain constructor, while a body without platform leaves mask0
        // at -1 and takes the reflective branch. On either path the other sixteen values must be
        // non-null, or the exception from Util.missingProperty is thrown.
        return if (mask0 == 0xfffeffff.toInt()) {
            // The cast on platform cannot fail on this path, because reaching it means the
            // platform branch ran and stored a non-null value.
            StopSessionInfoRequest(
                    avgNetworkBitrate = avgNetworkBitrate
                            ?: throw Util.missingProperty("avgNetworkBitrate",
                            "avg_network_bitrate", reader),
                    badLostPercent = badLostPercent
                            ?: throw Util.missingProperty("badLostPercent",
                            "bad_lost_percent", reader),
                    badPerformanceProblem = badPerfomanceProblem
                            ?: throw Util.missingProperty("badPerformanceProblem",
                            "bad_perfomance_problem", reader),
                    closedByUser = closedByUser
                            ?: throw Util.missingProperty("closedByUser",
                            "closed_by_user", reader),
                    decodeTime = decodeTime
                            ?: throw Util.missingProperty("decodeTime",
                            "decode_time", reader),
                    detectSlowPc = detectSlowPc
                            ?: throw Util.missingProperty("detectSlowPc",
                            "detect_slow_pc", reader),
                    gameNotLaunchedAfterLauncher = gameNotLaunchedAfterLauncher
                            ?: throw Util.missingProperty("gameNotLaunchedAfterLauncher",
                            "game_not_launched_after_launcher", reader),
                    launcherId = launcherId
                            ?: throw Util.missingProperty("launcherId",
                            "launcher_id", reader),
                    lostFrames = lostFrames
                            ?: throw Util.missingProperty("lostFrames",
                            "lost_frames", reader),
                    maxMonitorResolution = maxMonitorResolution
                            ?: throw Util.missingProperty("maxMonitorResolution",
                            "max_monitor_resolution", reader),
                    ping = ping ?: throw Util.missingProperty("ping",
                            "ping", reader),
                    sessionId = sessionId
                            ?: throw Util.missingProperty("sessionId",
                            "session_id", reader),
                    timeSessionLength = timeSessionLength
                            ?: throw Util.missingProperty("timeSessionLength",
                            "time_session_length", reader),
                    user_id = userId
                            ?: throw Util.missingProperty("user_id", "user_id", reader),
                    wifi = wifi ?: throw Util.missingProperty("wifi",
                            "wifi", reader),
                    gamepad_presence = gamepadPresence
                            ?: throw Util.missingProperty("gamepad_presence",
                            "gamepad_presence", reader),
                    platform = platform as String
            )
        } else {
            // Some defaulted parameters are absent: use the synthetic default-arguments constructor
            @Suppress("UNCHECKED_CAST")
            val constructorRef = cachedConstructor ?: StopSessionInfoRequest::class.java.getDeclaredConstructor(
                    Double::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply {
                // Caches the lookup so later calls skip getDeclaredConstructor. The parameter list
                // is the seventeen property types in order, then an Int for the mask and the type
                // of Util.DEFAULT_CONSTRUCTOR_MARKER, which is how Kotlin declares its synthetic
                // default-arguments constructor.
                cachedConstructor = this
            }

            // Platform is passed as null with mask0 still -1. A set bit tells the Kotlin
            // default-arguments constructor to ignore the passed value and use that parameter's
            // default, and the trailing null fills the marker slot. Required values are checked in
            // argument order, so the first absent one, starting with avg_network_bitrate, decides
            // which exception is thrown.
            constructorRef.newInstance(
                    avgNetworkBitrate
                            ?: throw Util.missingProperty("avgNetworkBitrate",
                            "avg_network_bitrate", reader),
                    badLostPercent
                            ?: throw Util.missingProperty("badLostPercent",
                            "bad_lost_percent", reader),
                    badPerfomanceProblem
                            ?: throw Util.missingProperty("badPerformanceProblem",
                            "bad_perfomance_problem", reader),
                    closedByUser
                            ?: throw Util.missingProperty("closedByUser",
                            "closed_by_user", reader),
                    decodeTime
                            ?: throw Util.missingProperty("decodeTime",
                            "decode_time", reader),
                    detectSlowPc
                            ?: throw Util.missingProperty("detectSlowPc",
                            "detect_slow_pc", reader),
                    gameNotLaunchedAfterLauncher
                            ?: throw Util.missingProperty("gameNotLaunchedAfterLauncher",
                            "game_not_launched_after_launcher", reader),
                    launcherId
                            ?: throw Util.missingProperty("launcherId",
                            "launcher_id", reader),
                    lostFrames
                            ?: throw Util.missingProperty("lostFrames",
                            "lost_frames", reader),
                    maxMonitorResolution
                            ?: throw Util.missingProperty("maxMonitorResolution",
                            "max_monitor_resolution", reader),
                    ping ?: throw Util.missingProperty("ping",
                            "ping", reader),
                    sessionId
                            ?: throw Util.missingProperty("sessionId",
                            "session_id", reader),
                    timeSessionLength
                            ?: throw Util.missingProperty("timeSessionLength",
                            "time_session_length", reader),
                    userId
                            ?: throw Util.missingProperty("user_id", "user_id", reader),
                    wifi ?: throw Util.missingProperty("wifi",
                            "wifi", reader),
                    gamepadPresence
                            ?: throw Util.missingProperty("gamepad_presence",
                            "gamepad_presence", reader),
                    platform,
                    mask0,
                    null
            )
        }
    }

    /**
     * Every property is written unconditionally, so the output always has seventeen keys in
     * options order, which fromJson can read back; a null value throws instead of writing JSON
     * null unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: StopSessionInfoRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("avg_network_bitrate")
        avgNetworkBitrateAdapter.toJson(writer, value.avgNetworkBitrate)
        writer.name("bad_lost_percent")
        intAdapter.toJson(writer, value.badLostPercent)
        writer.name("bad_perfomance_problem")
        intAdapter.toJson(writer, value.badPerformanceProblem)
        writer.name("closed_by_user")
        intAdapter.toJson(writer, value.closedByUser)
        writer.name("decode_time")
        longAdapter.toJson(writer, value.decodeTime)
        writer.name("detect_slow_pc")
        intAdapter.toJson(writer, value.detectSlowPc)
        writer.name("game_not_launched_after_launcher")
        intAdapter.toJson(writer, value.gameNotLaunchedAfterLauncher)
        writer.name("launcher_id")
        intAdapter.toJson(writer, value.launcherId)
        writer.name("lost_frames")
        avgNetworkBitrateAdapter.toJson(writer, value.lostFrames)
        writer.name("max_monitor_resolution")
        stringAdapter.toJson(writer, value.maxMonitorResolution)
        writer.name("ping")
        intAdapter.toJson(writer, value.ping)
        writer.name("session_id")
        longAdapter.toJson(writer, value.sessionId)
        writer.name("time_session_length")
        longAdapter.toJson(writer, value.timeSessionLength)
        writer.name("user_id")
        longAdapter.toJson(writer, value.user_id)
        writer.name("wifi")
        intAdapter.toJson(writer, value.wifi)
        writer.name("gamepad_presence")
        intAdapter.toJson(writer, value.gamepad_presence)
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.endObject()
    }

    /**
     * Capacity 44 equals the length of the built text: 21 characters for GeneratedJsonAdapter(, 22
     * for StopSessionInfoRequest and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(44) {
            append("GeneratedJsonAdapter(")
            append("StopSessionInfoRequest")
            append(')')
        }
    }
}
