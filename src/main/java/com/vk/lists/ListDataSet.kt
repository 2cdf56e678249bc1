package com.vk.lists

/**
 * A data set kept in a list. Pre-change observers hear of a change before it is made.
 */
open class ListDataSet<T> : DataSet<T>() {

    /** The list of items itself. */
    class ArrayListImpl<T> : ArrayList<T>()

    val list = ArrayListImpl<T>()

    val preChangeObservers = ArrayList<DataSetObserver>()

    override fun getItemAt(position: Int): T? = list.getOrNull(position)

    override fun size(): Int = list.size

    fun notifyPreDataSetChanged() = preChangeObservers.forEach { it.onChanged() }

    override fun appendItems(items: List<T>) {
        val start = list.size
        preChangeObservers.forEach { it.onItemRangeInserted(start, items.size) }
        list.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    fun setItems(items: List<T>) {
        notifyPreDataSetChanged()
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }
}
