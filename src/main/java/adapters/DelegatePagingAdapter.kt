/*
 * Same delegate routing as DelegateAdapter but fed by Paging, with ItemComparator deciding the
 * item equality PagingDataAdapter diffs with.
 */
package adapters

import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class DelegatePagingAdapter(
    vararg delegates: ItemDelegate
) : PagingDataAdapter<AdapterItem, RecyclerView.ViewHolder>(ItemComparator()) {

    private val delegateManager = DelegateManager()

    init {
        for (delegate in delegates) {
            delegateManager.delegates.put(delegateManager.delegates.size(), delegate)
        }
    }


    override fun getItemViewType(position: Int): Int {
        return getItem(position).let {
            // A null item, a placeholder not yet loaded, gets type 0, the key of the first
            // delegate passed in, so that delegate creates its holder.
            if (it != null) delegateManager.getDelegateType(it) else 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding is skipped for null items, leaving the holder unbound until the item arrives.
        getItem(position)?.let { delegateManager.onBindViewHolder(holder, it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return delegateManager.onCreateViewHolder(parent, viewType)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegateManager.delegates.get(holder.itemViewType)?.onViewRecycled(holder)
    }
}
