/*
 * Describes one goal with its id, title, type, target value and progress, all of them required.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoalsResponse(
    @Json(name = "id") val id: Long,
    @Json(name = "title") val title: String,
    @Json(name = "goal_type") val taskType: String,
    @Json(name = "value") val total: Long,
    @Json(name = "progress") val progress: Long
) {
    /**
     * type and target only rename taskType and total, and they are not serialized.
     */
    val type: String get() = taskType
    val target: Long get() = total
}
