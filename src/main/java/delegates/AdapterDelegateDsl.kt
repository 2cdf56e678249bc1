package delegates

import adapters.AdapterItem
import adapters.ItemDelegate
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding2.BindingAdapter
import app.ui.binding2.BindingViewHolder

/**
 * A list row delegate for items of type [I] among items of type [T]: [viewBinding] makes the row,
 * [block] sets up each new holder (its onBind runs for every bound item).
 */
inline fun <reified I : T, T : AdapterItem, VB : ViewBinding> adapterDelegate(
    noinline viewBinding: (ViewGroup) -> VB,
    noinline block: BindingViewHolder<I, VB>.() -> Unit
): ItemDelegate = BindingAdapter<I, VB>(viewBinding, { it is I }, { holder -> holder.block() })
