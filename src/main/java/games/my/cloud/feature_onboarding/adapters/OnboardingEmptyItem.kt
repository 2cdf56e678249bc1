/*
 * Singleton list item; as an object, both diff checks succeed only when compared with itself.
 */
package games.my.cloud.feature_onboarding.adapters

import adapters.AdapterItem

object OnboardingEmptyItem : AdapterItem {

    override fun areItemsTheSame(other: AdapterItem): Boolean = this == other
    override fun areContentsTheSame(other: AdapterItem): Boolean = this == other

}
