/*
 * Data for a checkable filter row, whose checked state can change in place.
 */
package games.my.cloud.feature_search.adapters

import adapters.AdapterItem

data class FilterCheck(
    val id: String,
    val type: FilterCheckType,
    val title: String,
    var isChecked: Boolean,
) : AdapterItem {

    /**
     * Data-class equality also compares isChecked.
     */
    override fun areItemsTheSame(other: AdapterItem): Boolean = this == other

    /**
     * Contents are never reported as equal.
     */
    override fun areContentsTheSame(other: AdapterItem): Boolean = false
}
