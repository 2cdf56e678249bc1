package com.vk.lists

import androidx.recyclerview.widget.RecyclerView

/**
 * Passes data set changes on to a RecyclerView adapter. Two observers of one adapter are equal, so
 * an adapter is registered once.
 */
class AdapterObserver(
    private val adapter: RecyclerView.Adapter<*>,
    private val tracker: ChangeTracker,
) : DataSetObserver {
    override fun onChanged() {
        tracker.onChange()
        adapter.notifyDataSetChanged()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        tracker.onChange()
        adapter.notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        tracker.onChange()
        adapter.notifyItemRangeRemoved(positionStart, itemCount)
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        tracker.onChange()
        adapter.notifyItemRangeChanged(positionStart, itemCount)
    }

    override fun equals(other: Any?): Boolean = other is AdapterObserver && other.adapter === adapter

    override fun hashCode(): Int = System.identityHashCode(adapter)
}
