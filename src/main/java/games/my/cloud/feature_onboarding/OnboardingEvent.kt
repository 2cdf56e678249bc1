/*
 * Screen events from the onboarding view model: error, next page, finish.
 */
package games.my.cloud.feature_onboarding

import games.my.cloud.base.UiEvent

sealed class OnboardingEvent : UiEvent {

    data class Error(val throwable: Throwable) : OnboardingEvent()
    object NextPage : OnboardingEvent()
    object Finish : OnboardingEvent()
}
