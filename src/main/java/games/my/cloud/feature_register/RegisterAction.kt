/*
 * Events the registration view model emits or keeps as its last event, including failures and
 * terms acceptance.
 */
package games.my.cloud.feature_register

import games.my.cloud.base.UiEvent

sealed class RegisterAction : UiEvent {
    object Loading : RegisterAction()
    object Completed : RegisterAction()
    data class Error(val throwable: Throwable) : RegisterAction()
    data class Accept(val withNewsLetters: Boolean) : RegisterAction()
}
