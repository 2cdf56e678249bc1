/*
 * Filter entry for a list adapter; item-identity and content checks both use data-class equality,
 * so they compare the title.
 */
package games.my.cloud.feature_search.adapters

import adapters.AdapterItem

data class FilterType(val title: String) : AdapterItem {

    override fun areItemsTheSame(other: AdapterItem): Boolean {
        return this == other
    }

    override fun areContentsTheSame(other: AdapterItem): Boolean {
        return this == other
    }
}
