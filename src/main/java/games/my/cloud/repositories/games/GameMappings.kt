package games.my.cloud.repositories.games

import app.cache.GameCached
import app.cache.GameLauncherCached
import app.cache.GameWithLaunchersCached
import games.my.cloud.remotedata.dto.GameLauncherResponse
import games.my.cloud.remotedata.dto.GameResponse
import games.my.cloud.remotedata.dto.LaunchQueueResponse

/**
 * A game from the backend as the database keeps it, with its launchers. A missing id is 0.
 */
fun GameResponse.toGameWithLaunchersCached(): GameWithLaunchersCached {
    val gameId = id ?: 0
    return GameWithLaunchersCached(
        game = GameCached(
            gameId, name, gameCenterId, gameCenterInternalId, descriptionShort, descriptionLong,
            ageLimit, genreDescription, publishers, imageUrl, isSellable, videoUrl,
            isSupportGamePad, isOnMaintenance
        ),
        launchers = gameLaunchers.orEmpty().map { it.toGameLauncherCached(gameId) }
    )
}

fun GameLauncherResponse.toGameLauncherCached(gameId: Int) = GameLauncherCached(
    id = id ?: 0,
    gameId = gameId,
    launcherName = launcherName.orEmpty(),
    slug = slug.orEmpty(),
    buyLink = buyLink,
    isBuyable = isBuyable == true,
    price = price
)

/**
 * A game from the backend as the lists show it.
 */
fun GameResponse.toRepoGame() = RepoGame(
    id = id ?: 0,
    name = name.orEmpty(),
    description = descriptionShort,
    image = imageUrl,
    maintenance = isOnMaintenance == true
)

fun GameLauncherCached.toRepoGameLauncher() = RepoGameLauncher(id, launcherName, slug, buyLink)

/**
 * The game mappings under the short names the paging sources call them by.
 */
object GameMappings {
    fun q(game: GameResponse) = game.toGameWithLaunchersCached()
    fun t(game: GameResponse) = game.toRepoGame()
}

fun GameLauncherCached.toRepoObject() = toRepoGameLauncher()

/**
 * A queue answer as the screens see it: the status by name ("allowed", "denied", "cancelled"; anything
 * else ends the queue as CANCELLED) and the place in the queue (0 when none is given).
 */
fun LaunchQueueResponse.toRepoObject() = RepoQueue(
    status = QueueStatus.values().firstOrNull { it.name.equals(status, ignoreCase = true) } ?: QueueStatus.CANCELLED,
    queue = number ?: 0
)
