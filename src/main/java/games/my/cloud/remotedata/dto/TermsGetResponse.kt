/*
 * Top level of the terms reply, holding the required terms object; data returns this same
 * instance, not a copy.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TermsGetResponse(
    @Json(name = "terms") val terms: TermsGetTyped
) {
    val data: TermsGetResponse get() = this
}
