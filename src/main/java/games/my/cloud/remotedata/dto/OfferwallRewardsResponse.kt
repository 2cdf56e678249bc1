/*
 * Offerwall reward entry mapped by Moshi; type is a read-only alias of rewardType with no JSON key
 * of its own.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfferwallRewardsResponse (
    @Json(name = "id")
    val id: Long,
    @Json(name = "title")
    val title: String,
    @Json(name = "reward_type")
    val rewardType: String
) {
    val type: String get() = rewardType
}
