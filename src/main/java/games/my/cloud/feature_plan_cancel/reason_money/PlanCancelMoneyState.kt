/*
 * Events for the plan-cancel money screen: Loading, Cancelling, Cancelled, or an Error carrying
 * its throwable.
 */
package games.my.cloud.feature_plan_cancel.reason_money

import games.my.cloud.base.UiEvent

sealed class PlanCancelMoneyState : UiEvent {
    object Loading : PlanCancelMoneyState()
    object Cancelling : PlanCancelMoneyState()
    object Cancelled : PlanCancelMoneyState()
    data class Error(val throwable: Throwable) : PlanCancelMoneyState()
}
