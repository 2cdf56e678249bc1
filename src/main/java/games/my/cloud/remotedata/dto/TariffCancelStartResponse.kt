/*
 * Carries one nullable "message" string, read from JSON by Moshi.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TariffCancelStartResponse(
    @Json(name = "message") val message: String?
)
