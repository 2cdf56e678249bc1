/*
 * Lists the UI events of the reason form: idle, a failure with its throwable, or a message to
 * send.
 */
package games.my.cloud.feature_plan_cancel.reason_other

import games.my.cloud.base.UiEvent

sealed class ReasonState : UiEvent {

    object Idle: ReasonState()

    data class Error(val throwable: Throwable) : ReasonState()

    data class SendMessage(val message: String, val email: String, val reasonId: Int) :
        ReasonState()
}
