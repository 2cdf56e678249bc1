/*
 * Treats two items as the same, and as unchanged, only when equals holds, ignoring AdapterItem's
 * own checks.
 */
package adapters

import androidx.recyclerview.widget.DiffUtil

class ItemComparator : DiffUtil.ItemCallback<AdapterItem>() {
    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem) =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem) =
        oldItem == newItem
}
