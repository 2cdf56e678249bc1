/*
 * Loads the initial queue data for a game and publishes its queue position. An ALLOWED status
 * starts the game at once. Otherwise, with auto-start on, the queue is dismissed and the screen
 * navigates. The start runs in a nested launchCatching under the shared mutex and follows the same
 * empty-data rule as startGameMaybe.
 */
package games.my.cloud.feature_game_open.queue

import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.games.QueueStatus
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

internal fun GameQueueViewModel.startObserveQueue(gameId: Int) {
    launchCatching {
        lastEvent = QueueState.Loading
        val i = (gamesRepository as GamesRepositoryImpl).getInitQueueData(gameId)
        mutablePosition.value = i.queue
        if (i.status == QueueStatus.ALLOWED) {
            Timber.d("start game init by default")
            launchCatching {
                mutex.withLock {
                    setEvent(QueueState.Finished)
                    val r = gamesRepository.getLauncherStartData(gameId)
                    if (r.isEmpty()) {
                        clearQueue()
                        events.value = QueueState.Idle
                        // Leaves only the inner coroutine. The outer one still clears
                        // pendingAction.
                        return@launchCatching
                    }
                    events.value = QueueState.Launch(r)
                    // Clears the pending action only once a launch has been posted.
                    pendingAction = null
                    // Locks again while holding the mutex, so no further start runs until this coroutine is cancelled
                    mutex.lock()
                }
            }
        } else {
            if (isAutoStart && mutablePosition.value != null) {
                events.value = QueueState.Dismissed
                mutableState.value = QueueEffect.Navigate
            }
        }
        pendingAction = null
    }
}
