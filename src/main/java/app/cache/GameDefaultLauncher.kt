package app.cache

/**
 * Pairs a game id with a launcher id; both are plain Ints.
 */
data class GameDefaultLauncher(
    val gameId: Int,
    val launcherId: Int
)
