/*
 * Response to a code request: optional detail text, an optional list of error strings, and a
 * required list of CodesResponseData entries under data.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CodesResponse(
    @Json(name = "detail")
    val notFoundFlag: String?,
    @Json(name = "error")
    val errors: List<String>?,
    @Json(name = "data")
    val data: List<CodesResponseData>
)
