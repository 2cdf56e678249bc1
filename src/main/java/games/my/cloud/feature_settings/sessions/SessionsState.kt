/*
 * Sealed event type with a single case, Error, which wraps the failure.
 */
package games.my.cloud.feature_settings.sessions

import games.my.cloud.base.UiEvent

sealed class SessionsState : UiEvent {
    data class Error(val throwable: Throwable) : SessionsState()
}
