/*
 * Response holding an optional server load value from the key server_load.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerLoadResponse(
    @Json(name = "server_load")
    val load: Double?
)
