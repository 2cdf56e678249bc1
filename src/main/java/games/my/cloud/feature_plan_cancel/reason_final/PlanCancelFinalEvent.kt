/*
 * Events the final plan-cancel screen reacts to: an error, a cancel confirmation, or closing.
 */
package games.my.cloud.feature_plan_cancel.reason_final

import games.my.cloud.base.UiEvent

sealed class PlanCancelFinalEvent : UiEvent {
    data class Error(val throwable: Throwable) : PlanCancelFinalEvent()
    object ConfirmCancel : PlanCancelFinalEvent()
    object Close : PlanCancelFinalEvent()
}
