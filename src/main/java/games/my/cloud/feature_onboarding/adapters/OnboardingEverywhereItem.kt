/*
 * One list item holding a title, icon and subtitle resource id, each with a fixed default so it
 * can be built with no arguments.
 */
package games.my.cloud.feature_onboarding.adapters

import adapters.AdapterItem
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import games.my.cloud.tv.R

data class OnboardingEverywhereItem(

    @StringRes
    val titleRes: Int = R.string.onboarding_everywhere_title,

    @DrawableRes
    val iconRes: Int = R.drawable.ic_onboarding_everywhere,

    @StringRes
    val subtitleRes: Int = R.string.onboarding_everywhere_description,
) : AdapterItem {

    /**
     * Data-class equality compares all three ids, so the identity and content checks always agree.
     */
    override fun areItemsTheSame(other: AdapterItem): Boolean = this == other
    override fun areContentsTheSame(other: AdapterItem): Boolean = this == other
}
