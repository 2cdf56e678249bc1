/*
 * Combines the simple, everywhere, games and about item delegates into one DelegateAdapter.
 */
package games.my.cloud.feature_onboarding.adapters

import adapters.DelegateAdapter

class OnboardingAdapter : DelegateAdapter(
    onboardingSimpleAdapterDelegate(),
    onboardingEverywhereAdapterDelegate(),
    onboardingGamesAdapterDelegate(),
    onboardingAboutAdapterDelegate(),
)
