/*
 * Describes a subscription plan as received from the server, including a list of integer
 * overlimits and the nested params object. Every field may be null.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProfilePlanResponse(
    @Json(name = "id") val id: Int?,
    @Json(name = "name") val name: String?,
    @Json(name = "pk_plan") val pk_plan: String?,
    @Json(name = "price") val price: String?,
    @Json(name = "slug") val slug: String?,
    @Json(name = "overlimits") val overlimits: List<Int>?,
    @Json(name = "params") val params: UserProfileParamsResponse?
)
