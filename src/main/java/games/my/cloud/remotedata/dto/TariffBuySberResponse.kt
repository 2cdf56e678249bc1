/*
 * Single nullable invoice_id string; a missing or null key leaves invoiceId null.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TariffBuySberResponse(
    @Json(name = "invoice_id") val invoiceId: String?
)
