/*
 * The two effects the queue flow can emit: Navigate or Dismiss.
 */
package games.my.cloud.feature_game_open.queue

sealed class QueueEffect {
    object Navigate : QueueEffect()
    object Dismiss : QueueEffect()
}
