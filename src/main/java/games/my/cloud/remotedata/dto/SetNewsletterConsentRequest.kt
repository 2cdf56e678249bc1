/*
 * Request body holding a required consent flag under the key newsletter_consent.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetNewsletterConsentRequest(
    @Json(name = "newsletter_consent")
    val consent: Boolean
)
