/*
 * A RecyclerView adapter that shows items inflated from one layout and, when selectable is true,
 * lets taps toggle a selection kept per position. setItems replaces the backing list.
 * onCreateViewHolder inflates a row, and each holder resolves its binding once through
 * binder.findReferrer. onBindViewHolder hands that binding to binder.bind, or to binder.onReferrer
 * with a selected flag in selectable mode. A tap on a row first toggles its selection, which
 * rebinds that row, and then reports the item to clickListener.
 */
package com.vk.core.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.setOnClickListenerSafe
import app.display.AbstractDisplayMode
import androidx.collection.ArrayMap

internal class ModalAdapter<Item : Any>(
    private val layoutInflater: LayoutInflater?,
    private val layoutResId: Int?,
    private val selectable: Boolean,
    private val binder: AbstractDisplayMode,
    private val clickListener: ItemClickListener<Item>?
) : RecyclerView.Adapter<ModalAdapter<Item>.ItemViewHolder>() {

    private val emptyView: View? = null

    /**
     * Selected items are keyed by adapter position and the map is created lazily. setItems leaves
     * it as it is, so the keys stand for positions, not for particular items.
     */
    private val selectedItems by lazy { ArrayMap<Int, Item>() }

    /**
     * Builds a new list of the selected values, so later toggles do not change a list already
     * returned; it is empty when nothing is selected.
     */
    fun getSelectedItems(): List<Item> =
        if (selectedItems.isEmpty()) emptyList() else List(selectedItems.size) { selectedItems.valueAt(it) }

    /**
     * Removes the entry if the position is already selected, otherwise stores items[position];
     * then asks for that row to be rebound so onReferrer sees the new state. position must lie
     * within items, or items[position] throws.
     */
    fun toggleSelection(position: Int) {
        with(selectedItems) {
            if (containsKey(position)) remove(position) else put(position, items[position])
        }
        notifyItemChanged(position)
    }

    private val items = mutableListOf<Item>()

    override fun getItemCount(): Int = items.size

    fun setItems(items: List<Item>) {
        this.items.clear()
        this.items += items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // item and itemPosition are stored before binding because onClick reads them later.
        // Example: in selectable mode with position 3 in selectedItems, this calls
        // onReferrer(binding, items[3], true).
        holder.item = items[position]
        holder.itemPosition = position

        holder.binding.let {
            holder.item.run {
                if (selectable) {
                    binder.onReferrer(it, this, selectedItems.containsKey(holder.itemPosition))
                } else {
                    binder.bind(it, this)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(
            if (layoutInflater != null && layoutResId != null)
                layoutInflater.inflate(layoutResId, parent, false)
            else emptyView!!
        )

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        // Stays -1 until the holder is first bound.
        var itemPosition: Int = -1
        lateinit var item: Item

        init {
            // A click listener is registered only when a tap has an effect, either selection or a
            // listener.
            if (selectable || clickListener != null) {
                view.setOnClickListenerSafe(this)
            }
        }

        // Resolved once per holder and reused on every rebind.
        val binding = binder.findReferrer(view)

        override fun onClick(v: View) {
            // The selection is toggled before clickListener runs.
            if (selectable) {
                toggleSelection(itemPosition)
            }
            clickListener?.onClick(v, item)
        }
    }

    /**
     * Declaring Item as in lets a listener written for a supertype of Item be used.
     */
    interface ItemClickListener<in Item> {
        fun onClick(view: View, item: Item)
    }
}
