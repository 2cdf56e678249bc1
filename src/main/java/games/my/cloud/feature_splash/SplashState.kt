/*
 * UI events that SplashViewModel emits: loading, an error carrying the thrown exception, ready,
 * and the onboarding or home destinations.
 */
package games.my.cloud.feature_splash

import games.my.cloud.base.UiEvent

sealed class SplashState : UiEvent {
    object Ready : SplashState()
    data class Error(val throwable: Throwable) : SplashState()
    object Loading : SplashState()
    object Onboarding : SplashState()
    object Home : SplashState()
}
