package games.my.cloud.repositories.feedback

/**
 * The feedback repository: session feedback tags, the rating sent, the session report.
 */
interface FeedbackMarker {
    suspend fun getFeedbackTags(): List<RepoFeedbackTag>
    suspend fun sendFeedback(sessionId: String, rating: Int, tags: List<Int>, reason: String?)
    suspend fun sendStopInfo(file: GameSessionFile): RepoGameStopInfo
}

typealias FeedbackRepository = FeedbackMarker
