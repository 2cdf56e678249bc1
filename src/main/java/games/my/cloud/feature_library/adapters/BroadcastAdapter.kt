package games.my.cloud.feature_library.adapters

import adapters.AdapterItem
import adapters.DelegateAdapter
import app.ui.binding2.BindingAdapter

/**
 * An adapter with a single broadcast delegate; both listeners are passed straight to
 * BroadcastHolderBinder.
 */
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
