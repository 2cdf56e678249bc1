package games.my.cloud.feature_game_open.queue

import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.games.PagedGamesMarker

/** Whether the user left the queue himself (the flag clearQueue sets in the queue prefs). */
internal fun PagedGamesMarker.isQueueCancelledByUser(): Boolean =
    (this as GamesRepositoryImpl).queueStorage.prefs.getBoolean("KEY_QUEUE_CANCELLED_USER", false)

/** Back from the queue screen: the user leaves the queue of [gameId]'s launcher. */
@Suppress("UNUSED_PARAMETER")
internal fun GameQueueViewModel.getToken(gameId: Int) = clearQueue()
