/*
 * Turns a click on a bound payment row into a callback carrying that payment's id.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.View
import app.ui.binding2.BindingViewHolder

class PaymentItemClickListener(
    private val delegate: BindingViewHolder<*, *>,
    private val onPaymentItemClicked: Function1<String, Unit>
): View.OnClickListener {
    override fun onClick(view: View?) {
        // The cast throws if the holder's item is null or not a PaymentHistoryItem.
        onPaymentItemClicked.invoke((delegate.item as PaymentHistoryItem).id)
    }
}
