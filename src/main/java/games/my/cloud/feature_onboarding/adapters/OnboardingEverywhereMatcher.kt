/*
 * Selects the everywhere row for any adapter item that is an OnboardingEverywhereItem.
 */
package games.my.cloud.feature_onboarding.adapters

import adapters.AdapterItem
import core.provider2.Function1

object OnboardingEverywhereMatcher : Function1<AdapterItem, Boolean> {

    override fun invoke(item: AdapterItem) = item is OnboardingEverywhereItem

}
