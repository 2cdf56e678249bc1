/*
 * UI events for a rating flow: skipped, low rating, submitting, submitted, or an error carrying
 * its throwable.
 */
package games.my.cloud.feature_feedback.eval

import games.my.cloud.base.UiEvent

sealed class EvaluateState : UiEvent {
    object MissedState : EvaluateState()
    object LowRatingState : EvaluateState()
    object SubmittingState : EvaluateState()
    object SubmittedState : EvaluateState()
    data class Error(val throwable: Throwable) : EvaluateState()
}
