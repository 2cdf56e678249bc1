/*
 * Events the plan-cancel view model emits: an Error wrapping a throwable, or one of four reason
 * selections that the fragment navigates on.
 */
package games.my.cloud.feature_plan_cancel.main

import games.my.cloud.base.UiEvent

sealed class PlanCancelMainEvent : UiEvent {
    data class Error(val throwable: Throwable) : PlanCancelMainEvent()
    object MoneyReasonEvent : PlanCancelMainEvent()
    object OtherReasonAEvent : PlanCancelMainEvent()
    object OtherReasonBEvent : PlanCancelMainEvent()
    object GameReasonEvent : PlanCancelMainEvent()
}
