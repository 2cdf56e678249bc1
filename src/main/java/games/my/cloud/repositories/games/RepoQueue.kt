package games.my.cloud.repositories.games

/**
 * Queue state: a QueueStatus paired with its integer queue value.
 */
data class RepoQueue(
    val status: QueueStatus,
    val queue: Int,
)
