/*
 * A RecyclerView adapter backed by a DataSet, defaulting to a new ListDataSet when given null. It
 * registers an AdapterObserver on the data set, so list changes reach the adapter. Most members
 * cast dataSet to ListDataSet, so any other DataSet type makes them throw ClassCastException.
 * Mutations notify the pre-change observers before the list changes and the regular observers
 * after.
 */
package com.vk.lists

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import ui.items.TwoTextItem

abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder>(dataSet: DataSet<T>?) :
    RecyclerView.Adapter<VH>(), Clearable {

    val dataSet: DataSet<T> = dataSet ?: ListDataSet()

    val list: ListDataSet.ArrayListImpl<T>
        get() = (dataSet as ListDataSet<T>).list

    private var recyclerView: RecyclerView? = null

    init {
        val observers = this.dataSet.observers
        val changeTracker = ChangeTracker()
        val adapterObserver = AdapterObserver(this, changeTracker)
        // Whether this skips a duplicate depends on how AdapterObserver defines equality, because
        // a new instance is built on every construction.
        if (!observers.contains(adapterObserver)) {
            observers.add(adapterObserver)
        }
    }

    constructor() : this(ListDataSet())

    /**
     * Removes only the first element equal to item and does nothing when none matches.
     */
    fun removeMatching(item: TwoTextItem?) {
        val listDataSet = dataSet as ListDataSet<T>
        val predicate = ListItemPredicate(item)
        val items = listDataSet.list
        val index = items.indexOfFirst(predicate)
        if (index >= 0) {
            Log.d("ListDataSet", "notifyItemPreRemoved($index)")
            // Pre-change observers run while the item is still at index, then the regular
            // observers see the list after removal.
            for (observer in listDataSet.preChangeObservers) {
                observer.onItemRangeRemoved(index, 1)
            }
            items.removeAt(index)
            Log.d("ListDataSet", "notifyItemRemoved($index)")
            val observers = listDataSet.observers
            for (i in 0 until observers.size) {
                observers[i].onItemRangeRemoved(index, 1)
            }
        }
    }

    fun getItemAt(position: Int): T? = dataSet.getItemAt(position)

    override fun getItemCount(): Int {
        return (dataSet as ListDataSet<T>).list.size
    }

    override fun clear() {
        val listDataSet = dataSet as ListDataSet<T>
        // Same order as removal: notify before clearing, then notify after the list is empty.
        listDataSet.notifyPreDataSetChanged()
        listDataSet.list.clear()
        listDataSet.notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // The stored view is cleared only when the same view detaches, so a detach from another
        // RecyclerView leaves it in place.
        if (this.recyclerView === recyclerView) this.recyclerView = null
    }
}
