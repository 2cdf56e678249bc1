/*
 * Selects the simple row for any adapter item that is an OnboardingSimpleItem.
 */
package games.my.cloud.feature_onboarding.adapters

import adapters.AdapterItem
import core.provider2.Function1

object OnboardingSimpleMatcher : Function1<AdapterItem, Boolean> {

    override fun invoke(item: AdapterItem) = item is OnboardingSimpleItem

}
