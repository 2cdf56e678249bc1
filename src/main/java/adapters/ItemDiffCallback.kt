/*
 * Adapts two item lists for DiffUtil by indexing both and deferring identity and content checks to
 * the old item's AdapterItem methods.
 */
package adapters

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(private val oldList: List<AdapterItem>, private val newList: List<AdapterItem>) :
    DiffUtil.Callback() {

    override fun getNewListSize() = newList.size
    override fun getOldListSize() = oldList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].areItemsTheSame(newList[newItemPosition])


    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].areContentsTheSame(newList[newItemPosition])

}
