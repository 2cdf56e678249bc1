/*
 * Holds an hour entry's title, colour and dot flag. Both diff checks require every field to be
 * equal.
 */
package games.my.cloud.feature_tariff.adapters

import adapters.AdapterItem

data class TariffHourItem(
    val title: String,
    val color: Int,
    val showDot: Boolean
) : AdapterItem {
    override fun areItemsTheSame(other: AdapterItem): Boolean {
        return this == other
    }

    override fun areContentsTheSame(other: AdapterItem): Boolean {
        return this == other
    }
}
