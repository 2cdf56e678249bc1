package app.ui.binding2

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Wraps a binding as a RecyclerView holder and carries the bound item plus optional bind and
 * recycle callbacks.
 */
class BindingViewHolder<T, VB: ViewBinding>(
    val binding: VB
): RecyclerView.ViewHolder(binding.root) {

    var item: T? = null
    var onBind: (() -> Unit)? = null
    var onRecycle: (() -> Unit)? = null

    val context: Context
        get() = binding.root.context

    /**
     * Throws IllegalStateException while item is still null, for example before the first bind.
     */
    fun requireItem(): T = item ?: error("Initialize before use")
}
