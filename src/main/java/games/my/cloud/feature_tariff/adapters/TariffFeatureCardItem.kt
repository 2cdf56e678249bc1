/*
 * Describes one feature line on a plan card. Both diff checks compare every field.
 */
package games.my.cloud.feature_tariff.adapters

import adapters.AdapterItem
import games.my.cloud.tv.R

data class TariffFeatureCardItem(
    val iconRes: Int,
    val title: String,
    val hint: String?,
) : AdapterItem {
    /**
     * Uses the ic_bullet_basalt drawable as the icon when none is given.
     */
    constructor(title: String, hint: String?) : this(R.drawable.ic_bullet_basalt, title, hint)

    override fun areItemsTheSame(other: AdapterItem): Boolean {
        return this == other
    }

    override fun areContentsTheSame(other: AdapterItem): Boolean {
        return this == other
    }
}
