/*
 * Events an auth screen receives: loading finished, or a failure.
 */
package games.my.cloud.feature_auth

import games.my.cloud.base.UiEvent

sealed class AuthState : UiEvent {
    object Loaded : AuthState()
    data class Error(val throwable: Throwable) : AuthState()
}
