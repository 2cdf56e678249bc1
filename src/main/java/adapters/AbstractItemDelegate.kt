/*
 * Bridges the untyped ItemDelegate binding and recycling callbacks to typed onBind and onRecycled
 * by casting; the casts are unchecked, so a mismatch only fails inside the subclass.
 */
package adapters

import androidx.recyclerview.widget.RecyclerView

@Suppress("UNCHECKED_CAST")
abstract class AbstractItemDelegate<T : AdapterItem, VH : RecyclerView.ViewHolder> :
    ItemDelegate {

    abstract fun onBind(holder: VH, item: T)
    abstract fun onRecycled(holder: VH)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        onRecycled(holder as VH)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: AdapterItem) {
        onBind(holder as VH, item as T)
    }
}
