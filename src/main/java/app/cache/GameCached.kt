/*
 * Immutable value for one game, where id is the only non-null field and every other field is
 * nullable.
 */
package app.cache

/**
 * Data-class equality covers all fourteen properties, not just id.
 */
data class GameCached(
    val id: Int,
    val name: String?,
    val gameCenterId: String?,
    val gameCenterInternalId: String?,
    val descriptionShort: String?,
    val descriptionLong: String?,
    val ageLimit: String?,
    val genreDescription: String?,
    val publishers: String?,
    val imageUrl: String?,
    val isSellable: Boolean?,
    val videoUrl: String?,
    val isSupportGamePad: Boolean?,
    val isOnMaintenance: Boolean?
)
