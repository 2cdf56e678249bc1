/*
 * Single about item: both diff checks are true only for an item equal to this object.
 */
package games.my.cloud.feature_onboarding.adapters

import adapters.AdapterItem

object OnboardingAboutItem : AdapterItem {
    override fun areItemsTheSame(other: AdapterItem): Boolean = this == other
    override fun areContentsTheSame(other: AdapterItem): Boolean = this == other
}
