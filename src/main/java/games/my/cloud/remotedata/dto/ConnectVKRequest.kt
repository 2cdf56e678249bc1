/*
 * Request body with two required strings, written under the silent_token and vk_uuid keys.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectVKRequest(
    @Json(name = "silent_token")
    val silentToken: String,
    @Json(name = "vk_uuid")
    val uuid: String
)
