package games.my.cloud.feature_library.adapters

import adapters.AdapterItem
import android.view.View
import app.ui.binding2.BindingViewHolder

class CloseBroadcastClickListener(
    private val adapterDelegate: BindingViewHolder<AdapterItem, *>,
    private val onCloseBroadcastClickListener: (AdapterItem) -> Unit
) : View.OnClickListener {
    /**
     * Reads the holder's item at click time, so the callback gets the item currently bound.
     */
    override fun onClick(view: View) {
        onCloseBroadcastClickListener(adapterDelegate.requireItem())
    }
}

/** The broadcast row's form of this listener: its holder and callback are typed by the broadcast item. */
@Suppress("UNCHECKED_CAST")
fun BroadcastCloseClickListener(
    holder: BindingViewHolder<BroadcastViewItem, *>,
    onClose: (BroadcastViewItem) -> Unit,
) = CloseBroadcastClickListener(holder as BindingViewHolder<AdapterItem, *>) { onClose(it as BroadcastViewItem) }
