/*
 * Binds a payment card row: when the holder binds, it fills the name text and icon and makes the
 * whole row clickable.
 */
package games.my.cloud.feature_settings.adelegates

import app.binding2.PaymentCardBinding
import app.ui.binding2.BindingViewHolder

class PaymentHistoryCardBinder(private val onCardItemClicked: (String) -> Unit) :
    (BindingViewHolder<PaymentHistoryCardItem, PaymentCardBinding>) -> Unit {

    override fun invoke(holder: BindingViewHolder<PaymentHistoryCardItem, PaymentCardBinding>) {
        // Setup only stores a lambda, and the item is read when that lambda runs, so a recycled
        // holder shows whatever item it currently holds.
        holder.onBind = {
            holder.binding.apply {
                paymentName.text = holder.requireItem().name
                paymentType.setImageResource(holder.requireItem().icon)
                root.setOnClickListener(CardItemClickListener(holder, onCardItemClicked))
            }
        }
    }
}
