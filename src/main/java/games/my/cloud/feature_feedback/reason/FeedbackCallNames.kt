package games.my.cloud.feature_feedback.reason

import games.my.cloud.repositories.feedback.FeedbackMarker

/**
 * The feedback send under the parameter names ReasonViewModel passes (rated session, rating,
 * chosen tag ids, free text); it is FeedbackMarker.sendFeedback.
 */
internal suspend fun FeedbackMarker.sendFeedback(
    rateareaId: String,
    evaluation: Int,
    reasons: List<Int>,
    otherText: String?
) = sendFeedback(rateareaId, evaluation, reasons, otherText)
