/*
 * Converts stop-session responses between JSON and StopSessionInfoResponse with Moshi. fromJson
 * reads one object, matches each key by its position in options, stores the decoded value in a
 * local variable, and calls the constructor once the object ends. Only pk_id is required; any
 * other key may be absent or hold null, which leaves that property null. toJson writes all ten
 * keys in the same order.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StopSessionInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StopSessionInfoResponse>() {

    /**
     * A name's index here is its branch number in fromJson, so the two must be edited together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pk_id", "ping",
            "decode_time", "lost_frames", "avg_network_bitrate", "platform",
            "wifi", "gamepad_presence", "max_monitor_resolution",
            "video_adapter_name")

    /**
     * Typed non-null: the pk_id branch turns a null result into the exception from
     * Util.unexpectedNull.
     */
    private val sessionIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sessionId")
    /**
     * Boxed types are requested so results are typed as nullable Int, Long, Double and Boolean,
     * matching the nullable properties.
     */
    private val pingAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "ping")
    private val decodeTimeAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "decodeTime")
    /**
     * Also used for avg_network_bitrate.
     */
    private val lostFramesAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "lostFrames")
    /**
     * Also used for max_monitor_resolution and video_adapter_name.
     */
    private val platformAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "platform")
    /**
     * Also used for gamepad_presence, so both keys are decoded by the same Boolean adapter.
     */
    private val wifiAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "wifi")

    override fun fromJson(reader: JsonReader): StopSessionInfoResponse {
        // For the optional fields, an absent key and a JSON null both leave the local null, and
        // both give a null property.
        var sessionId: String? = null
        var ping: Int? = null
        var decodeTime: Long? = null
        var lostFrames: Double? = null
        var avgNetworkBitrate: Double? = null
        var platform: String? = null
        var wifi: Boolean? = null
        var gamepadPresence: Boolean? = null
        var maxMonitorResolution: String? = null
        var videoAdapterName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, first the name and then the value, and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A later duplicate pk_id overwrites an earlier one, as happens with every
                    // key.
                    sessionId = sessionIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
                            "pk_id", reader)
                }
                1 -> {
                    ping = pingAdapter.fromJson(reader)
                }
                2 -> {
                    decodeTime = decodeTimeAdapter.fromJson(reader)
                }
                3 -> {
                    lostFrames = lostFramesAdapter.fromJson(reader)
                }
                4 -> {
                    avgNetworkBitrate = lostFramesAdapter.fromJson(reader)
                }
                5 -> {
                    platform = platformAdapter.fromJson(reader)
                }
                6 -> {
                    wifi = wifiAdapter.fromJson(reader)
                }
                7 -> {
                    gamepadPresence = wifiAdapter.fromJson(reader)
                }
                8 -> {
                    maxMonitorResolution = platformAdapter.fromJson(reader)
                }
                9 -> {
                    videoAdapterName = platformAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Only sessionId is checked here; a missing pk_id throws the exception from
        // Util.missingProperty, carrying the reader's path.
        return StopSessionInfoResponse(
                sessionId = sessionId ?: throw Util.missingProperty("sessionId",
                        "pk_id", reader),
                ping = ping,
                decodeTime = decodeTime,
                lostFrames = lostFrames,
                avgNetworkBitrate = avgNetworkBitrate,
                platform = platform,
                wifi = wifi,
                gamepadPresence = gamepadPresence,
                maxMonitorResolution = maxMonitorResolution,
                videoAdapterName = videoAdapterName
        )
    }

    /**
     * Every key is written whatever its value, so the object always has ten names; a null value
     * argument throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: StopSessionInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("pk_id")
        sessionIdAdapter.toJson(writer, value.sessionId)
        writer.name("ping")
        pingAdapter.toJson(writer, value.ping)
        writer.name("decode_time")
        decodeTimeAdapter.toJson(writer, value.decodeTime)
        writer.name("lost_frames")
        lostFramesAdapter.toJson(writer, value.lostFrames)
        writer.name("avg_network_bitrate")
        lostFramesAdapter.toJson(writer, value.avgNetworkBitrate)
        writer.name("platform")
        platformAdapter.toJson(writer, value.platform)
        writer.name("wifi")
        wifiAdapter.toJson(writer, value.wifi)
        writer.name("gamepad_presence")
        wifiAdapter.toJson(writer, value.gamepadPresence)
        writer.name("max_monitor_resolution")
        platformAdapter.toJson(writer, value.maxMonitorResolution)
        writer.name("video_adapter_name")
        platformAdapter.toJson(writer, value.videoAdapterName)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 45 equals 21 + 23 + 1, the lengths of the three appended parts.
        return buildString(45) {
            append("GeneratedJsonAdapter(")
            append("StopSessionInfoResponse")
            append(')')
        }
    }
}
