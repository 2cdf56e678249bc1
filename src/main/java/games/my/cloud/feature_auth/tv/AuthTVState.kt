/*
 * Events the TV sign-in screen receives: failure, loading in progress, or authorized.
 */
package games.my.cloud.feature_auth.tv

import games.my.cloud.base.UiEvent

sealed class AuthTVState : UiEvent {
    data class Error(val throwable: Throwable) : AuthTVState()
    object Loading : AuthTVState()
    object Authorized : AuthTVState()
}
