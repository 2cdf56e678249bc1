/*
 * Binds a payment row: when the holder binds, it shows the name, amount and time, and puts a click
 * listener on the whole row.
 */
package games.my.cloud.feature_settings.adelegates

import app.binding2.PaymentItemBinding
import app.ui.binding2.BindingViewHolder

class PaymentHistoryItemBinder(private val onPaymentItemClicked: (String) -> Unit) :
    (BindingViewHolder<PaymentHistoryItem, PaymentItemBinding>) -> Unit {

    override fun invoke(holder: BindingViewHolder<PaymentHistoryItem, PaymentItemBinding>) {
        holder.onBind = {
            holder.binding.apply {
                paymentName.text = holder.requireItem().name
                amount.text = holder.requireItem().amount
                paymentTime.text = holder.requireItem().time
                // Each bind replaces the row's previous listener with a new one, built from this
                // holder and the click callback.
                root.setOnClickListener(PaymentItemClickListener(holder, onPaymentItemClicked))
            }
        }
    }
}
