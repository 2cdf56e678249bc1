/*
 * Shows each AppItem as a plain TextView row, with a check mark before the selected app's name.
 * The whole list is replaced by setItems. Each holder keeps the item it last bound along with the
 * click callback, and its one click listener, set when the holder is created, is given the holder
 * itself.
 */
package com.vk.auth.ui.consent

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.passport.PassportDialogClickListener
import core.provider2.Function1

/**
 * The apps of the consent screen, one row each; the selected one is checked. A click hands the
 * row's app to [onItemClick].
 */
class ConsentItemsAdapter(
    private val onItemClick: Function1<VkConsentScreenContract.AppItem, Unit>
) : RecyclerView.Adapter<ConsentItemsAdapter.ItemViewHolder>() {

    private var items: List<VkConsentScreenContract.AppItem> = emptyList()

    fun setItems(items: List<VkConsentScreenContract.AppItem>) {
        this.items = items
        // Every row is rebound, so a change in selection redraws the check marks.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(TextView(parent.context), onItemClick)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(items[position])

    class ItemViewHolder(
        private val textView: TextView,
        val onItemClick: Function1<VkConsentScreenContract.AppItem, Unit>
    ) : RecyclerView.ViewHolder(textView) {

        // Null until the first bind, then replaced on each rebind.
        var item: VkConsentScreenContract.AppItem? = null

        init {
            textView.setOnClickListener(PassportDialogClickListener(this, 1))
        }

        fun bind(item: VkConsentScreenContract.AppItem) {
            this.item = item
            // For example, a selected app named "Mail" shows as "✓ Mail".
            textView.text = if (item.isSelected) "✓ ${item.app.name}" else item.app.name
        }
    }
}
