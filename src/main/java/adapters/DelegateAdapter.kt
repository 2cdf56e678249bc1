/*
 * Holds a plain item list and routes every RecyclerView callback through a DelegateManager that
 * picks a delegate per item; submitList updates with a computed diff, setItems with a full
 * refresh.
 */
package adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class DelegateAdapter(vararg delegates: ItemDelegate) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val delegateManager = DelegateManager()
    private val items = ArrayList<AdapterItem>()
    /** The items shown now. */
    val currentList: List<AdapterItem> get() = items

    init {
        for (delegate in delegates) {
            // Keys run 0, 1, 2 in vararg order and serve as view types, so when several delegates
            // match an item the earliest one wins.
            delegateManager.delegates.put(delegateManager.delegates.size(), delegate)
        }
    }

    fun submitList(newList: List<AdapterItem>) {
        // Snapshot taken before clearing, because items is mutated next and the diff needs the
        // previous contents; old [A, B] to new [A, C, B] dispatches one insert at 1.
        val oldList = items.toList()
        items.clear()
        items.addAll(newList)
        DiffUtil.calculateDiff(ItemDiffCallback(oldList, newList))
            .dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    fun setItems(newList: List<AdapterItem>) {
        items.clear()
        items.addAll(newList)
        // Skips diffing, so every visible row rebinds.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size
    override fun getItemViewType(position: Int) =
        delegateManager.getDelegateType(items[position])

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        delegateManager.onBindViewHolder(holder, items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        delegateManager.onCreateViewHolder(parent, viewType)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegateManager.delegates.get(holder.itemViewType)?.onViewRecycled(holder)
    }
}
