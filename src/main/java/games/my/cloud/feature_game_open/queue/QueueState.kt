/*
 * UI events of the queue flow: idle, loading, launch with a URL, finished, dismissed, or an error
 * carrying its throwable.
 */
package games.my.cloud.feature_game_open.queue

import games.my.cloud.base.UiEvent

sealed class QueueState : UiEvent {
    object Idle : QueueState()
    object Loading : QueueState()
    data class Launch(val url: String) : QueueState()
    object Finished : QueueState()
    object Dismissed : QueueState()
    data class Error(val throwable: Throwable) : QueueState()
}
