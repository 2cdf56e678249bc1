/*
 * Both fields are nullable, so JSON without minutes or is_chargeable still yields an object.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentMinutesResponse(
  @Json(name = "minutes") val minutes: Int?,
  @Json(name = "is_chargeable") val isChargeable: Boolean?,
)
