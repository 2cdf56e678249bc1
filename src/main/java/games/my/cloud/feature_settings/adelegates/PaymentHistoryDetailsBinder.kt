/*
 * Binds a payment detail row, filling its title and value views when the holder binds.
 */
package games.my.cloud.feature_settings.adelegates

import app.binding2.PaymentDetailsBinding
import app.ui.binding2.BindingViewHolder

object PaymentHistoryDetailsBinder : (BindingViewHolder<PaymentHistoryDetailsItem, PaymentDetailsBinding>) -> Unit {

    override fun invoke(holder: BindingViewHolder<PaymentHistoryDetailsItem, PaymentDetailsBinding>) {
        // The item is read inside the lambda rather than at setup, so each bind uses the holder's
        // current item.
        holder.onBind = {
            holder.binding.apply {
                title.setText(holder.requireItem().title)
                value.text = holder.requireItem().value
            }
        }
    }
}
