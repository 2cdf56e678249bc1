/*
 * Carries the non-null vk_user_id and access_token JSON values as Kotlin properties.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectVKResponse(
  @Json(name = "vk_user_id") val vkUserId: String,
  @Json(name = "access_token") val accessToken: String
)
