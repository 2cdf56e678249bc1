/*
 * One-shot events for the TV onboarding screen: a failure with its throwable, or completion.
 */
package games.my.cloud.feature_onboarding.tv

import games.my.cloud.base.UiEvent

sealed class OnboardingTVState : UiEvent {

    data class Error(val throwable: Throwable) : OnboardingTVState()

    object Completed : OnboardingTVState()
}
