/*
 * Wraps the required list of terms links found under the urls key.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TermsGetCloud(
    @Json(name = "urls") val urls: List<TermsGetUrl>
)
