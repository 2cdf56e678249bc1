package app.cache

/**
 * Launcher entry tied to a game through gameId; only buyLink and price are nullable.
 */
data class GameLauncherCached(
    val id: Int,
    val gameId: Int,
    val launcherName: String,
    val slug: String,
    val buyLink: String?,
    val isBuyable: Boolean,
    val price: String?
)
