/*
 * Holds three integer counts read from the JSON keys basic, medium and ultra, and all three are
 * required.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameTariffCountResponse(
    @Json(name = "basic") val basic: Int,
    @Json(name = "medium") val medium: Int,
    @Json(name = "ultra") val ultra: Int
)
