/*
 * List item holding only a title and icon resource id; both diff checks use data-class equality,
 * so changing either id makes it a different item.
 */
package games.my.cloud.feature_onboarding.adapters

import adapters.AdapterItem
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class OnboardingSimpleItem(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
) : AdapterItem {

    override fun areItemsTheSame(other: AdapterItem): Boolean = this == other
    override fun areContentsTheSame(other: AdapterItem): Boolean = this == other
}
