/*
 * One data entry with an optional slug and an optional integer amount; either may be null.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CodesResponseData(
    @Json(name = "slug")
    val slug: String?,
    @Json(name = "amount")
    val amount: Int?
)
