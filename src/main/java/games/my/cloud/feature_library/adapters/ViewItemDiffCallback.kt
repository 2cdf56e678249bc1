/*
 * Adapts BaseViewItem to DiffUtil. Identity uses equals, and the content check defers to the old
 * item's own areContentsTheSame, so each subclass decides what counts as unchanged.
 */
package games.my.cloud.feature_library.adapters

import androidx.recyclerview.widget.DiffUtil

class ViewItemDiffCallback() : DiffUtil.ItemCallback<BaseViewItem>() {
    override fun areItemsTheSame(oldItem: BaseViewItem, newItem: BaseViewItem): Boolean {
        return oldItem == newItem
    }
    override fun areContentsTheSame(oldItem: BaseViewItem, newItem: BaseViewItem): Boolean {
        return oldItem.areContentsTheSame(newItem)
    }
}
