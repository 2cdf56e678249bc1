/*
 * Message row whose two diff checks both use data-class equality, so changing message or
 * isCustomMessage makes it a different item.
 */
package games.my.cloud.feature_library.adapters

import adapters.AdapterItem

data class BroadcastViewItem(
    val message: String,
    val isCustomMessage: Boolean
) : AdapterItem {

    override fun areItemsTheSame(other: AdapterItem): Boolean {
        return this == other
    }

    override fun areContentsTheSame(other: AdapterItem): Boolean {
        return this == other
    }
}
