package games.my.cloud.base

/**
 * Provides replaying of the last event
 */
interface ReplayableViewModel<T> {
    /**
     * Replays the last event.
     */
    fun replayLast()
}
