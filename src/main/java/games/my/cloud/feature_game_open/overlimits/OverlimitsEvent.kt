/*
 * UI events for the overlimit screens: close, buy a plan by its id, or report a caught error.
 */
package games.my.cloud.feature_game_open.overlimits

import games.my.cloud.base.UiEvent

sealed class OverlimitsEvent : UiEvent {
    object Close : OverlimitsEvent()
    data class BuyPlan(val planId: String) : OverlimitsEvent()
    data class Error(val throwable: Throwable) : OverlimitsEvent()
    /** The TV screen's name for Error. */
    typealias ErrorEvent = Error
}
