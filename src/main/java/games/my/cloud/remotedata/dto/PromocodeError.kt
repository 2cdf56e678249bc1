/*
 * Holds a promocode error body: a list of code strings plus a status, both optional.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromocodeError(
    @Json(name = "code")
    val code: List<String>?,
    @Json(name = "status")
    val status: String?
)
