/*
 * Holds one game's catalogue entry as read from JSON, including a list of genre strings and a
 * nested list of launcher entries decoded as GameLauncherResponse. Every property is nullable, so
 * any key missing from the payload leaves that field null instead of failing the read.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameResponse(
    @Json(name = "id") val id: Int?,
    @Json(name = "name") val name: String?,
    @Json(name = "slug") val slug: String?,
    @Json(name = "gc_id") val gameCenterId: String?,
    @Json(name = "gc_internal_id") val gameCenterInternalId: String?,
    @Json(name = "descr") val descriptionShort: String?,
    @Json(name = "long_descr") val descriptionLong: String?,
    @Json(name = "age_limit") val ageLimit: String?,
    @Json(name = "genres") val genres: List<String>?,
    @Json(name = "genre_descr") val genreDescription: String?,
    @Json(name = "publishers") val publishers: String?,
    @Json(name = "picture") val imageUrl: String?,
    @Json(name = "is_sellable") val isSellable: Boolean?,
    @Json(name = "game_launchers") val gameLaunchers: List<GameLauncherResponse>?,
    @Json(name = "video_url") val videoUrl: String?,
    @Json(name = "gamepad_support") val isSupportGamePad: Boolean?,
    @Json(name = "maintenance") val isOnMaintenance: Boolean?,
)
