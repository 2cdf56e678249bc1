package games.my.cloud.feature_settings.adelegates

import app.binding2.PaymentItemBinding
import app.ui.binding2.BindingViewHolder

internal class PaymentHistoryItemBinder(private val onPaymentItemClicked: (String) -> Unit) :
    (BindingViewHolder<PaymentHistoryItem, PaymentItemBinding>) -> Unit {

    override fun invoke(holder: BindingViewHolder<PaymentHistoryItem, PaymentItemBinding>) {
        // Set once per holder; the block reads holder.item at each bind, so recycled rows show the
        // current payment.
        holder.onBind = {
            holder.binding.apply {
                paymentName.text = holder.item.name
                amount.text = holder.item.amount
                paymentTime.text = holder.item.time
                root.setOnClickListener(PaymentItemClickListener(holder, onPaymentItemClicked))
            }
        }
    }
}
