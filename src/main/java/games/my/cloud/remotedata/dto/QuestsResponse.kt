/*
 * Holds one quest from JSON with its goals, rewards and timing. quest_type stays a raw string here
 * and is not converted to QuestType.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestsResponse(
    @Json(name = "id")
    val id: Long,
    @Json(name = "title")
    val title: String,
    @Json(name = "image_url")
    val imageUrl: String,
    @Json(name = "quest_type")
    val type: String,
    @Json(name = "status")
    val status: String,
    @Json(name = "time_left")
    val timeLeft: Long?,
    @Json(name = "time_total")
    val timeTotal: Long?,
    @Json(name = "goals")
    val subtasks: List<GoalsResponse>,
    @Json(name = "rewards")
    val rewards: List<OfferwallRewardsResponse>,
    @Json(name = "is_reusable")
    val isReusable: Boolean?
) {
    /**
     * Returns the same list as subtasks, so both names read the goals key.
     */
    val goals: List<GoalsResponse> get() = subtasks
}
