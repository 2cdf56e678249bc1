/*
 * Not a data class, so instances compare by identity; openUDID alone is non-null.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Event(
  @Json(name = "timestamp") val timestamp: String?,
  @Json(name = "event_id") val eventId: String?,
  @Json(name = "openudid") val openUDID: String
) {
}
