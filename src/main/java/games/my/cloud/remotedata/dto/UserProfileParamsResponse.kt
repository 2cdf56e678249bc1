/*
 * Carries the two optional integer plan parameters found under a plan's params key.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProfileParamsResponse(
    @Json(name = "nonBuyPlan") val nonBuyPlan: Int?,
    @Json(name = "nonNightPlan") val nonNightPlan: Int?
)
