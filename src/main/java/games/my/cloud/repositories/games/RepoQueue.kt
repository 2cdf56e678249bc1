package games.my.cloud.repositories.games

/**
 * Queue state: a QueueStatus paired with its integer queue value.
 */
data class RepoQueue(
    val status: QueueStatus,
    val queue: Int,
) {
    /** The place in the line, as the queue screens read it. */
    val position: Int get() = queue
}
