/*
 * Selects the about row for any adapter item that is an OnboardingAboutItem.
 */
package games.my.cloud.feature_onboarding.adapters

import adapters.AdapterItem
import core.provider2.Function1

object OnboardingAboutMatcher : Function1<AdapterItem, Boolean> {

    override fun invoke(item: AdapterItem) = item is OnboardingAboutItem

}
