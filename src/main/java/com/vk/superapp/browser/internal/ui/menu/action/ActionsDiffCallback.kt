/*
 * Tells DiffUtil how two menu item lists differ. Rows match by data-class equality, and matched
 * rows count as unchanged when their timeout keys are equal.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import androidx.recyclerview.widget.DiffUtil

internal class ActionsDiffCallback(
    val oldList: List<MenuItem2>,
    val newList: List<MenuItem2>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldItemPosition == oldListSize && newItemPosition == newListSize) return true
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem == newItem
    }

    override fun getNewListSize() = newList.size

    override fun getOldListSize() = oldList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldItemPosition == oldListSize && newItemPosition == newListSize) return true
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Only the timeout key is compared, so two OtherActions wrapping actions with the same
        // itemId count as unchanged.
        return oldItem.timeout == newItem.timeout
    }
}
