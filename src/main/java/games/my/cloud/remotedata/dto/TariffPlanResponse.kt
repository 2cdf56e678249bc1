/*
 * Holds one tariff plan decoded by TariffPlanResponseJsonAdapter. Only id, name, slug and
 * plan_type are required; every other field may be absent or null, and several JSON keys map to
 * differently named properties.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TariffPlanResponse(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "price") val price: String?,
    @Json(name = "slug") val slug: String,
    @Json(name = "included_minutes") val minutes: Int?,
    @Json(name = "plan_type") val type: Int,
    @Json(name = "lines") val lines: List<String>?,
    @Json(name = "android_payload") val androidPayload: TariffPlanPayloads?,
    @Json(name = "discount") val discount: PlanDiscountResponse?,

    @Json(name = "params") val params: Params?,
)
