/*
 * Holds one play session as read from JSON; its identifier comes from pk_id as text, start and
 * finish times stay as unparsed strings, and every field is nullable.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameSessionResponse(
    @Json(name = "pk_id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "slug") val slug: String?,
    @Json(name = "picture") val imageUrl: String?,
    @Json(name = "gc_internal_id") val gameCenterInternalId: String?,
    @Json(name = "start_time") val startTime: String?,
    @Json(name = "finish_time") val finishTime: String?,
    @Json(name = "wifi") val wifi: Boolean?,
    @Json(name = "gamepad_presence") val gamePadPresence: Boolean?,
)
