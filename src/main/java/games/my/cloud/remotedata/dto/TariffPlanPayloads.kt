/*
 * Groups a list of TariffPlanPayload lines with a label, a hide flag and an order, all optional.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TariffPlanPayloads(
    @Json(name = "lines") val lines: List<TariffPlanPayload>?,
    @Json(name = "label") val label: String?,
    @Json(name = "is_hide") val isHide: Boolean?,
    @Json(name = "order") val order: Int?,
)
