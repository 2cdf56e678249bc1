package app.cache

/**
 * Groups one GameCached with a GameLauncherCached list; nothing checks that their ids match.
 */
data class GameWithLaunchersCached(
    val game: GameCached,
    val launchers: List<GameLauncherCached>
)
