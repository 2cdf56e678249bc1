/*
 * Describes one tag with a required numeric id and name and an optional description.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackTagsResponse(
  @Json(name = "id") val id: Int,
  @Json(name = "name") val name: String,
  @Json(name = "description") val description: String?
)
