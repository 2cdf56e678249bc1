/*
 * Events the feedback reason view model emits: loading, a failure carrying its throwable, sending,
 * sent, dismissal and a miss-click.
 */
package games.my.cloud.feature_feedback.reason

import games.my.cloud.base.UiEvent

sealed class ReasonEffect : UiEvent {
    object Loading : ReasonEffect()
    data class Error(
        val throwable: Throwable
    ) : ReasonEffect()

    object MissClicked : ReasonEffect()

    object Sending : ReasonEffect()
    object Sent : ReasonEffect()
    object Dismissed : ReasonEffect()
}
