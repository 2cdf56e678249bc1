package games.my.cloud.feature_offerwall.main

import games.my.cloud.base.UiEvent

/**
 * Events of the main offerwall screen; Error carries the failing Throwable.
 */
sealed class MainEvent : UiEvent {
    object IdleEvent : MainEvent()
    data class Error(val throwable: Throwable) : MainEvent()
    data class GoToSuccess(val rewardString: String) : MainEvent()

    // the screen names these events ErrorEvent and GoToSuccessEvent
    typealias ErrorEvent = Error
    typealias GoToSuccessEvent = GoToSuccess
}
