/*
 * Outcomes sent to the logout screen as UI events: staying idle, a failure carrying its cause, or
 * logged out.
 */
package games.my.cloud.feature_settings.logout

import games.my.cloud.base.UiEvent

sealed class LogoutState : UiEvent {
    object Idle : LogoutState()
    data class Error(val throwable: Throwable) : LogoutState()
    object LoggedOut : LogoutState()
}
