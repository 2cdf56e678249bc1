/*
 * Selects the games row for any adapter item that is an OnboardingEmptyItem.
 */
package games.my.cloud.feature_onboarding.adapters

import adapters.AdapterItem
import core.provider2.Function1

object OnboardingGamesMatcher : Function1<AdapterItem, Boolean> {

    override fun invoke(item: AdapterItem) = item is OnboardingEmptyItem

}
