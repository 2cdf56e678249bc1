/*
 * Two nullable fields, url and order_id, each left null when absent from the JSON.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TariffBuyResponse(
    @Json(name = "url") val url: String?,
    @Json(name = "order_id") val orderId: Long?
)
