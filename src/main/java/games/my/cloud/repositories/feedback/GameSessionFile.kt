/*
 * Holds one game session's report as a Moshi value whose constructor properties carry the
 * snake_case JSON keys, while getter-only camelCase properties expose the same values to Kotlin
 * readers.
 */
package games.my.cloud.repositories.feedback

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

//Json file feedback scheme
@JsonClass(generateAdapter = true)
data class GameSessionFile(
    @Json(name = "session_id") val session_id: Long,
    @Json(name = "user_id") val user_id: Long,
    @Json(name = "time_session_length") val time_session_length: Long,
    @Json(name = "closed_by_user") val closed_by_user: Int,
    @Json(name = "lost_frames") val lost_frames: Double,
    @Json(name = "ping") val ping: Int,
    @Json(name = "avg_network_bitrate") val avg_network_bitrate: Double,
    @Json(name = "decode_time") val decode_time: Long,
    @Json(name = "wifi") val wifi: Int,
    @Json(name = "bad_lost_percent") val bad_lost_percent: Int,
    @Json(name = "detect_slow_pc") val detect_slow_pc: Int,
    @Json(name = "bad_perfomance_problem") val bad_perfomance_problem: Int,
    @Json(name = "launcher_id") val launcher_id: Int,
    @Json(name = "game_not_launched_after_launcher") val game_not_launched_after_launcher: Int,
    @Json(name = "max_monitor_resolution") val max_monitor_resolution: String,
    @Json(name = "gamepad_presence") val gamepad_presence: Int,
    @Json(name = "errors") val errors: List<String>,
) {
    // The same values under the names the readers use.
    val sessionId get() = session_id
    /**
     * Each alias here is a computed getter with no backing field, so equals, hashCode, toString
     * and copy see only the snake_case constructor properties; ping, wifi and errors have no alias
     * and are read by their constructor names.
     */
    val userId get() = user_id
    val timeSessionLength get() = time_session_length
    val closedByUser get() = closed_by_user
    val lostFrames get() = lost_frames
    val avgNetworkBitrate get() = avg_network_bitrate
    val decodeTime get() = decode_time
    val badLostPercent get() = bad_lost_percent
    val detectSlowPc get() = detect_slow_pc
    val badPerfomanceProblem get() = bad_perfomance_problem
    val launcherId get() = launcher_id
    val gameNotLaunchedAfterLauncher get() = game_not_launched_after_launcher
    /**
     * Returned as the plain string the JSON carried; nothing here parses or checks it.
     */
    val maxMonitorResolution get() = max_monitor_resolution
    val gamepadPresence get() = gamepad_presence
}
