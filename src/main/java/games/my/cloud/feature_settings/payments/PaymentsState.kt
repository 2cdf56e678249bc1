package games.my.cloud.feature_settings.payments

import games.my.cloud.base.UiEvent

/**
 * LoadingState is one shared instance. Error carries the failure cause.
 */
sealed class PaymentsState : UiEvent {
    object LoadingState : PaymentsState()
    data class Error(val throwable: Throwable) : PaymentsState()

    // the payments screen names the error state ErrorState
    typealias ErrorState = Error
}
