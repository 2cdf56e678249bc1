/*
 * Request body carrying one required code string under the code key.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CodesRequest(
    @Json(name = "code")
    val code: String
)
