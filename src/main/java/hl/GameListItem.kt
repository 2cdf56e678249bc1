package hl

/** A game of a category grid: its name, cover, id and whether it can be played now. */
data class GameListItem(
    val name: String,
    val imageUrl: String?,
    val id: Int,
    val isAvailable: Boolean,
)
