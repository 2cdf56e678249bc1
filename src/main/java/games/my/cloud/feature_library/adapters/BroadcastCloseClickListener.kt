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

/** The name the broadcast row's binder uses for this listener. */
typealias BroadcastCloseClickListener = CloseBroadcastClickListener
