package games.my.cloud.feature_game_open.queue

/**
 * How long GameQueueWorker waits before asking for the queue again: one second per place ahead,
 * at least one second and at most thirty.
 */
object QueuePolling {
    fun timeoutFor(position: Int): Long = position.coerceIn(1, 30) * 1000L
}
