/*
 * Converts GameSessionFile to and from JSON with Moshi's streaming reader and writer, one field at
 * a time. The constructor fetches one Moshi adapter per value type (Long, Int, Double, String,
 * List<String>), and each adapter is reused for every property of that type. fromJson matches keys
 * through the options table, whose order gives the numbers the when branches rely on. It keeps
 * each value in a nullable local and builds the object only after the whole JSON object is
 * consumed. toJson writes all seventeen keys in that same order and rejects a null value instead
 * of writing JSON null.
 */
package games.my.cloud.repositories.feedback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util as JsonErrors

/**
 * Uses the Moshi instance only at construction to look up the shared adapters; every field is a
 * val, so no state changes between calls.
 */
class GameSessionFileJsonAdapter(moshi: Moshi) : JsonAdapter<GameSessionFile>() {
  /**
   * selectName returns a key's position in this list, so positions 0 to 16 must stay in step with
   * the when branches in fromJson; inserting a key in the middle shifts every later branch.
   */
  val options: JsonReader.Options = JsonReader.Options.of(
        "session_id", "user_id", "time_session_length", "closed_by_user",
        "lost_frames", "ping", "avg_network_bitrate", "decode_time", "wifi",
        "bad_lost_percent", "detect_slow_pc", "bad_perfomance_problem", "launcher_id",
      "game_not_launched_after_launcher", "max_monitor_resolution", "gamepad_presence",
        "errors"
  )

  /**
   * This Long adapter also serves user_id, time_session_length and decode_time; the "session_id"
   * label does not limit it to that field.
   */
  val sessionIdAdapter: JsonAdapter<Long> =
    moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "session_id")

  /**
   * One Int adapter serves all nine Int properties, from closed_by_user to gamepad_presence.
   */
  val intAdapter: JsonAdapter<Int> =
    moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "closed_by_user")

  /**
   * Shared by lost_frames and avg_network_bitrate.
   */
  val doubleAdapter: JsonAdapter<Double> =
    moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "lost_frames")

  val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "max_monitor_resolution")

  /**
   * Built as List<String> so that every element of errors is read and written as a string.
   */
  val listAdapter: JsonAdapter<List<String>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "errors")

  /**
   * Keys may arrive in any order, and a repeated key overwrites the earlier value; for example
   * {"ping":40,...,"ping":55} yields ping = 55.
   */
  override fun fromJson(reader: JsonReader): GameSessionFile {
    reader.beginObject()
    // A null in these locals means the key has not been seen yet, which is how the checks after
    // the loop tell an absent key from a present one.
    var sessionId: Long? = null
    var userId: Long? = null
    var timeSessionLength: Long? = null
    var closedByUser: Int? = null
    var lostFrames: Double? = null
    var ping: Int? = null
    var avgNetworkBitrate: Double? = null
    var decodeTime: Long? = null
    var wifi: Int? = null
    var badLostPercent: Int? = null
    var detectSlowPc: Int? = null
    var badPerfomanceProblem: Int? = null
    var launcherId: Int? = null
    var gameNotLaunchedAfterLauncher: Int? = null
    var maxMonitorResolution: String? = null
    var gamepadPresence: Int? = null
    var errors: List<String>? = null
    // Loops until the reader reaches the closing brace of the current object.
    while(reader.hasNext()){
      when(reader.selectName(options)){
        // A JSON null for a required key fails here at once through unexpectedNull, which names
        // the key, before the missing-key checks ever run.
        0 -> sessionId = sessionIdAdapter.fromJson(reader)
        ?: throw JsonErrors.unexpectedNull("session_id", "session_id", reader)
        1 -> userId = sessionIdAdapter.fromJson(reader)
        ?: throw JsonErrors.unexpectedNull("user_id", "user_id", reader)
        2 -> timeSessionLength = sessionIdAdapter.fromJson(reader)
        ?: throw JsonErrors.unexpectedNull(
          "time_session_length", "time_session_length", reader)
        3 -> closedByUser = intAdapter.fromJson(reader)
        ?: throw JsonErrors.unexpectedNull("closed_by_user", "closed_by_user", reader)
        4 -> lostFrames = doubleAdapter.fromJson(reader)
        ?: throw JsonErrors.unexpectedNull("lost_frames", "lost_frames", reader)
        5 -> ping = intAdapter.fromJson(reader)
        ?: throw JsonErrors.unexpectedNull("ping", "ping", reader)
        6 -> avgNetworkBitrate = doubleAdapter.fromJson(reader)
        ?: throw JsonErrors.unexpectedNull(
          "avg_network_bitrate", "avg_network_bitrate", reader)
        7 -> decodeTime = sessionIdAdapter.fromJson(reader)
        ?: throw JsonErrors.unexpectedNull("decode_time", "decode_time", reader)
        8 -> wifi = intAdapter.fromJson(reader)
        ?: throw JsonErrors.unexpectedNull("wifi", "wifi", reader)
        9 -> badLostPercent = intAdapter.fromJson(reader)
        ?: throw JsonErrors.unexpectedNull(
          "bad_lost_percent", "bad_lost_percent", reader)
        10 -> detectSlowPc = intAdapter.fromJson(reader)
        ?: throw JsonErrors.unexpectedNull(
          "detect_slow_pc", "detect_slow_pc", reader)
        11 -> badPerfomanceProblem = intAdapter.fromJson(reader)
        ?: throw JsonErrors.unexpectedNull(
          "bad_perfomance_problem", "bad_perfomance_problem", reader)
        12 -> launcherId = intAdapter.fromJson(reader)
        ?: throw JsonErrors.unexpectedNull("launcher_id", "launcher_id", reader)
        13 -> gameNotLaunchedAfterLauncher = intAdapter.fromJson(reader)
          ?: throw JsonErrors.unexpectedNull(
            "game_not_launched_after_launcher",
            "game_not_launched_after_launcher",
            reader
          )
        14 -> maxMonitorResolution = stringAdapter.fromJson(reader)
        ?: throw JsonErrors.unexpectedNull(
          "max_monitor_resolution", "max_monitor_resolution", reader)
        15 -> gamepadPresence = intAdapter.fromJson(reader)
        ?: throw JsonErrors.unexpectedNull("gamepad_presence", "gamepad_presence", reader)
        16 -> errors = listAdapter.fromJson(reader)
        ?: throw JsonErrors.unexpectedNull("errors", "errors", reader)
        -1 -> {
          // Unknown name: skip it together with its value
          reader.skipName()
          // Skipping the value keeps the reader aligned on the next key; a nested object or array
          // is skipped whole.
          reader.skipValue()
        }
      }
    }
    // endObject runs before validation, so a missing key is reported only after the full object
    // has been read.
    reader.endObject()
    // Any key never seen is still null here and raises missingProperty for the first such key in
    // this argument order; for example, an object lacking both wifi and errors fails on wifi.
    return GameSessionFile(
      session_id = sessionId ?: throw JsonErrors.missingProperty(
        "session_id",
        "session_id",
        reader
      ),
      user_id = userId ?: throw JsonErrors.missingProperty(
        "user_id",
        "user_id",
        reader
      ),
      time_session_length = timeSessionLength ?: throw JsonErrors.missingProperty(
        "time_session_length",
        "time_session_length",
        reader
      ),
      closed_by_user = closedByUser ?: throw JsonErrors.missingProperty(
        "closed_by_user",
        "closed_by_user",
        reader
      ),
      lost_frames = lostFrames ?: throw JsonErrors.missingProperty(
        "lost_frames",
        "lost_frames",
        reader
      ),
      ping = ping ?: throw JsonErrors.missingProperty(
        "ping",
        "ping",
        reader
      ),
      avg_network_bitrate = avgNetworkBitrate ?: throw JsonErrors.missingProperty(
        "avg_network_bitrate",
        "avg_network_bitrate",
        reader
      ),
      decode_time = decodeTime ?: throw JsonErrors.missingProperty(
        "decode_time",
        "decode_time",
        reader
      ),
      wifi = wifi ?: throw JsonErrors.missingProperty(
        "wifi",
        "wifi",
        reader
      ),
      bad_lost_percent = badLostPercent ?: throw JsonErrors.missingProperty(
        "bad_lost_percent",
        "bad_lost_percent",
        reader,
      ),
      detect_slow_pc = detectSlowPc ?: throw JsonErrors.missingProperty(
        "detect_slow_pc",
        "detect_slow_pc",
        reader
      ),
      bad_perfomance_problem = badPerfomanceProblem ?: throw JsonErrors.missingProperty(
        "bad_perfomance_problem",
        "bad_perfomance_problem",
        reader
      ),
      launcher_id = launcherId ?: throw JsonErrors.missingProperty(
        "launcher_id",
        "launcher_id",
        reader
      ),
      game_not_launched_after_launcher = gameNotLaunchedAfterLauncher ?: throw JsonErrors.missingProperty(
        "game_not_launched_after_launcher",
        "game_not_launched_after_launcher",
        reader
      ),
      max_monitor_resolution = maxMonitorResolution ?: throw JsonErrors.missingProperty(
        "max_monitor_resolution",
        "max_monitor_resolution",
        reader,
      ),
      gamepad_presence = gamepadPresence ?: throw JsonErrors.missingProperty(
        "gamepad_presence",
        "gamepad_presence",
        reader
      ),
      errors = errors ?: throw JsonErrors.missingProperty(
        "errors",
        "errors",
        reader
      ),
    )
  }


  /**
   * Writes keys in the options order; value_ must be non-null, and a caller that needs null
   * support wraps the adapter with nullSafe, as the message says.
   */
  override fun toJson(writer: JsonWriter, value_: GameSessionFile?) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each writer.name call must come right before its value; the shared adapters then emit the
    // number, string or array.
    writer.beginObject()
    writer.name("session_id")
    sessionIdAdapter.toJson(writer, value_.session_id)
    writer.name("user_id")
    sessionIdAdapter.toJson(writer, value_.user_id)
    writer.name("time_session_length")
    sessionIdAdapter.toJson(writer, value_.time_session_length)
    writer.name("closed_by_user")
    intAdapter.toJson(writer, value_.closed_by_user)
    writer.name("lost_frames")
    doubleAdapter.toJson(writer, value_.lost_frames)
    writer.name("ping")
    intAdapter.toJson(writer, value_.ping)
    writer.name("avg_network_bitrate")
    doubleAdapter.toJson(writer, value_.avg_network_bitrate)
    writer.name("decode_time")
    sessionIdAdapter.toJson(writer, value_.decode_time)
    writer.name("wifi")
    intAdapter.toJson(writer, value_.wifi)
    writer.name("bad_lost_percent")
    intAdapter.toJson(writer, value_.bad_lost_percent)
    writer.name("detect_slow_pc")
    intAdapter.toJson(writer, value_.detect_slow_pc)
    writer.name("bad_perfomance_problem")
    intAdapter.toJson(writer, value_.bad_perfomance_problem)
    writer.name("launcher_id")
    intAdapter.toJson(writer, value_.launcher_id)
    writer.name("game_not_launched_after_launcher")
    intAdapter.toJson(writer, value_.game_not_launched_after_launcher)
    writer.name("max_monitor_resolution")
    stringAdapter.toJson(writer, value_.max_monitor_resolution)
    writer.name("gamepad_presence")
    intAdapter.toJson(writer, value_.gamepad_presence)
    writer.name("errors")
    // errors is written as a JSON array, so an empty list becomes [].
    listAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }

  /**
   * Produces "GeneratedJsonAdapter(GameSessionFile)", which is 37 characters long, so the starting
   * capacity of 37 means the builder never has to grow.
   */
  override fun toString(): String =
    buildString(37) {
      append("GeneratedJsonAdapter(")
      append("GameSessionFile")
      append(')')
    }
}
