/*
 * Contract each delegate fulfils: claim items via isForItem, create a BindingViewHolder for its
 * view type, then bind and release holders.
 */
package adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding2.BindingViewHolder

interface ItemDelegate {
    fun createViewHolder(parent: ViewGroup): BindingViewHolder<*, *>
    fun isForItem(item: AdapterItem): Boolean
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: AdapterItem)
    fun onViewRecycled(holder: RecyclerView.ViewHolder)
}
