package games.my.cloud.feature_library.adapters

import androidx.recyclerview.widget.p_2

/**
 * a uses plain equals, and b defers to each item's own areContentsTheSame.
 */
class ViewItemDiffCallback() : p_2.e_2<BaseViewItem>() {
    override fun a(oldItem: BaseViewItem, newItem: BaseViewItem): Boolean {
        return oldItem == newItem
    }
    override fun b(oldItem: BaseViewItem, newItem: BaseViewItem): Boolean {
        return oldItem.areContentsTheSame(newItem)
    }
}
