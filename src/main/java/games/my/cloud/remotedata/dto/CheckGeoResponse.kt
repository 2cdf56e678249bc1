/*
 * Holds the optional error text from the geo check, which is null when the key is absent.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckGeoResponse(
    @Json(name = "error")
    val error: String?
)
