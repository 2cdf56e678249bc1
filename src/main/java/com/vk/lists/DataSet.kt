package com.vk.lists

/**
 * Told of each change of a data set, in the RecyclerView adapter's terms.
 */
interface DataSetObserver {
    fun onChanged()

    fun onItemRangeInserted(positionStart: Int, itemCount: Int)

    fun onItemRangeRemoved(positionStart: Int, itemCount: Int)

    fun onItemRangeChanged(positionStart: Int, itemCount: Int)
}

/**
 * Items shown by a list, with the observers (adapters) that follow their changes.
 */
abstract class DataSet<T> {
    val observers = ArrayList<DataSetObserver>()

    abstract fun getItemAt(position: Int): T?

    abstract fun size(): Int

    /** Adds the items at the end, telling the observers. */
    abstract fun appendItems(items: List<T>)

    fun notifyDataSetChanged() = observers.forEach { it.onChanged() }

    fun notifyItemRangeInserted(start: Int, count: Int) = observers.forEach { it.onItemRangeInserted(start, count) }

    fun notifyItemRangeRemoved(start: Int, count: Int) = observers.forEach { it.onItemRangeRemoved(start, count) }

    fun notifyItemRangeChanged(start: Int, count: Int) = observers.forEach { it.onItemRangeChanged(start, count) }
}
