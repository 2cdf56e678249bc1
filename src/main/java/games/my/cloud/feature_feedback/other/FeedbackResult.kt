/*
 * Defines the results of a feedback UI event: an idle state, or an error that wraps a throwable.
 */
package games.my.cloud.feature_feedback.other

import games.my.cloud.base.UiEvent

sealed class FeedbackResult : UiEvent {

    object IdleResult : FeedbackResult()

    data class ErrorResult(val throwable: Throwable) : FeedbackResult() {
        override fun toString(): String = "Error(throwable=$throwable)"
    }

}
