/*
 * Shows a list of title-and-icon rows in a RecyclerView, each drawn by a VkMigrationItemView built
 * in code rather than inflated. Callers hand over a whole list through submitList, which replaces
 * the stored items and redraws every row. onBindViewHolder then copies one item's title and icon
 * into the reused row view.
 */
package com.vk.auth.ui.subapp

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.ui.migration.VkMigrationItemView

internal class MigrationAdapter : RecyclerView.Adapter<MigrationAdapter.MigrationViewHolder>() {

    data class MigrationInfoItem(val title: String, @DrawableRes val iconId: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MigrationViewHolder {
        return MigrationViewHolder(parent)
    }

    override fun onBindViewHolder(holder: MigrationViewHolder, position: Int) {
        val infoItem = items[position]
        holder.migrationItemView.apply {
            setText(infoItem.title)
            setDrawable(infoItem.iconId)
        }
    }

    /**
     * Payloads are not used here: the super call falls back to the full two-argument bind.
     */
    override fun onBindViewHolder(holder: MigrationViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int = items.size

    private val items = mutableListOf<MigrationInfoItem>()

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not reach it.
     */
    fun submitList(list: List<MigrationInfoItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    internal class MigrationViewHolder(container: ViewGroup) : RecyclerView.ViewHolder(
            VkMigrationItemView(container.context)
    ) {

        init {
            // Rows stretch to the list's width and take their own height.
            itemView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }

        val migrationItemView = itemView as VkMigrationItemView
    }
}
