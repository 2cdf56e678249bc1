/*
 * Builds a delegate adapter with one binding delegate for broadcast rows. The creator's shared
 * instance makes the row view, the matcher's shared instance picks the items it handles, and a
 * binding config wires in the advance and close callbacks.
 */
package games.my.cloud.feature_library.adapters

import adapters.AdapterItem
import adapters.DelegateAdapter
import app.ui.binding2.BindingAdapter

class BroadcastAdapter(
    onAdvanceCustomClickListener: () -> Unit,
    onCloseBroadcastClickListener: (item: AdapterItem) -> Unit
) : DelegateAdapter(
    BindingAdapter(
        BroadcastViewBindingFactory,
        BroadcastItemPredicate,
        BroadcastHolderBinder(
            onAdvanceCustomClickListener = onAdvanceCustomClickListener,
            onCloseBroadcastClickListener = onCloseBroadcastClickListener
        )
    )
)

// The broadcast row's parts under the names this adapter uses.
internal val BroadcastViewBindingFactory get() = BroadcastViewCreator.instance
internal val BroadcastItemPredicate get() = BroadcastItemMatcher.instance
/**
 * Forwards the item from each close click to the caller's callback, and passes the advance
 * callback to the config unchanged.
 */
internal fun BroadcastHolderBinder(
    onAdvanceCustomClickListener: () -> Unit,
    onCloseBroadcastClickListener: (AdapterItem) -> Unit,
) = BroadcastBindingConfig(onAdvanceCustomClickListener) { item -> onCloseBroadcastClickListener(item) }
