/*
 * Holds an optional promoPlan number read from the JSON key promoPlan.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Params(
    @Json(name = "promoPlan")
    val promoPlan: Int?,
)
