/*
 * Stores delegates under view-type keys, picks the delegate for each item and forwards holder
 * creation and binding to it.
 */
package adapters

import android.view.ViewGroup

import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView

class DelegateManager {

    val delegates = SparseArrayCompat<ItemDelegate>()

    fun getDelegateType(item: AdapterItem): Int {
        for (i in 0 until delegates.size()) {
            val delegate = delegates.valueAt(i)
            // Scans in key order and returns the first match's key; an item no delegate claims
            // throws IllegalStateException.
            if (delegate.isForItem(item)) return delegates.keyAt(i)
        }
        error("add Delegate for this Item $item")
    }

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: AdapterItem) {
        // The elvis throws only if no delegate is stored under that type.
        delegates.get(getDelegateType(item))?.onBindViewHolder(holder, item)
            ?: throw IllegalStateException("cannot create VH")
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegates[viewType]?.createViewHolder(parent)
            ?: throw IllegalStateException("cannot create VH")
    }


}
