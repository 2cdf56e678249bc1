/*
 * One terms link, holding the text under ru and its url, both required; title returns ru.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TermsGetUrl(
    @Json(name = "ru") val ru: String,
    @Json(name = "url") val url: String
) {
    val title: String get() = ru
}
