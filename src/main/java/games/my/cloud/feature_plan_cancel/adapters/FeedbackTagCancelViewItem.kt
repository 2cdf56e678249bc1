/*
 * Holds a feedback tag's id and text. Both the identity and content checks use data-class
 * equality, so changed text counts as a different item.
 */
package games.my.cloud.feature_plan_cancel.adapters

import adapters.AdapterItem

data class FeedbackTagCancelViewItem(val id: Int, val text: String ) : AdapterItem {
    override fun areItemsTheSame(item: AdapterItem): Boolean {
        return this == item
    }
    override fun areContentsTheSame(other: AdapterItem): Boolean {
        return this == other
    }
}
