/*
 * Holds one plan card's display data, plus read-only aliases for the same fields. Both diff checks
 * use whole-value equality, so two cards match only when every field matches. Launcher lists of
 * equal length compare equal whatever their icons.
 */
package games.my.cloud.feature_tariff.adapters

import adapters.AdapterItem

data class TariffCardItem(
    val id: String,
    val title: String,
    val features: List<TariffFeatureCardItem>,
    val buyButtonText: String,
    val isBuyable: Boolean,
    val launchersText: String,
    val launchers: List<TariffCardLauncher>,
    val label: String?,
    val discount: String?,
    val price: String,
) : AdapterItem {
    /** The same fields under the names that the plan card and the picker read. */
    val itemId: String get() = id
    val buttonText: String get() = buyButtonText
    val buttonEnabled: Boolean get() = isBuyable
    val badgeText: String? get() = discount
    val topBadgeText: String? get() = label
    val name: String get() = title
    val apps: List<TariffCardLauncher> get() = launchers

    override fun areItemsTheSame(other: AdapterItem): Boolean {
        return this == other
    }

    override fun areContentsTheSame(other: AdapterItem): Boolean {
        return this == other
    }
}
