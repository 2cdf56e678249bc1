package app.ui.binding2

import adapters.ItemDelegate
import adapters.AdapterItem
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Delegate that builds view holders from a ViewBinding factory and a match predicate.
 * createViewHolder inflates one binding per holder and runs initBlock once on it, where the caller
 * can assign onBind and onRecycle. Each bind then stores the item before calling onBind, and each
 * recycle calls onRecycle.
 */
class BindingAdapter<T: AdapterItem, VB: ViewBinding>(
    private val viewBinding: (parent:ViewGroup) -> VB,
    private val on: ((item:AdapterItem) -> Boolean),
    private val initBlock: ((holder:BindingViewHolder<T, VB>) -> Unit)
) : ItemDelegate {

    override fun createViewHolder(parent: ViewGroup): BindingViewHolder<T, VB> {
        val binding = viewBinding.invoke(parent)
        return BindingViewHolder<T, VB>(binding)
            .apply {
                initBlock.invoke(this)
            }
    }

    override fun isForItem(item: AdapterItem): Boolean = on.invoke(item)

    /**
     * These casts are not checked at runtime. The on predicate must accept only items of type T,
     * and holders passed here must come from this delegate's createViewHolder.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: AdapterItem) {
        val h = holder as BindingViewHolder<T, VB>
        h.item = item as T
        h.onBind?.invoke()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val h = holder as BindingViewHolder<T, VB>
        h.onRecycle?.invoke()
    }
}
