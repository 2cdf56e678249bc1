/*
 * Sets up each broadcast holder: it installs a new BroadcastBindAction as the holder's onBind,
 * capturing that holder and both click callbacks for every later bind.
 */
package games.my.cloud.feature_library.adapters

import app.ui.binding2.BindingViewHolder
import kotlin.jvm.internal.Lambda
import ui.bindings.ProgressButtonBinding

class BroadcastBindingConfig(
    private val onAdvanceCustomClickListener: () -> Unit,
    private val onCloseBroadcastClickListener: (BroadcastViewItem) -> Unit
) : Lambda<Unit>(1), (BindingViewHolder<BroadcastViewItem, ProgressButtonBinding>) -> Unit {
    /**
     * The callbacks go to the action close first, the reverse of this constructor's order.
     */
    override fun invoke(holder: BindingViewHolder<BroadcastViewItem, ProgressButtonBinding>) {
        // define binding processing
        holder.onBind =
            BroadcastBindAction(
                holder,
                onCloseBroadcastClickListener,
                onAdvanceCustomClickListener,
            )
    }
}
