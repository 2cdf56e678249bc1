/*
 * Broadcast message reply where both the text and the show flag may be missing or null.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BroadcastResponse(

    @Json(name = "broadcast_message")
    val message: String?,
    @Json(name = "show_broadcast")
    val isShow: Boolean?
)
