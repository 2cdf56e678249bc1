/*
 * Fetches launcher start data for a game under the shared mutex. Non-empty data is posted as a
 * Launch event. Empty data or a failure clears the queue and posts Idle.
 */
package games.my.cloud.feature_game_open.queue

import games.my.cloud.repositories.games.GamesRepositoryImpl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.withLock

internal fun GameQueueViewModel.startGameMaybe(gameId: Int) {
    launchCatching {
        mutex.withLock {
            try {
                val i = (gamesRepository as GamesRepositoryImpl).getLauncherStartData(gameId)
                if (i.isEmpty()) {
                    clearQueue()
                    events.value = QueueState.Idle
                } else {
                    events.value = QueueState.Launch(url = i)
                    // Locks again while holding the mutex, so no further start runs until this coroutine is cancelled
                    mutex.lock()
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown, so a cancelled start is not treated as a failure and
                // the queue is not cleared.
                if (e is CancellationException) throw e
                clearQueue()
                events.value = QueueState.Idle
            }
        }
    }
}
