/*
 * Holds profile settings read from JSON: one nullable flag under newsletter_consent.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProfileSettingsResponse(
  @Json(name = "newsletter_consent")
  val newsletterConsent: Boolean?,
)
