/*
 * Binds the header row by setting its label from the item's header each time the holder binds.
 */
package games.my.cloud.feature_settings.adelegates

import app.binding2.LabelBinding
import app.ui.binding2.BindingViewHolder

object PaymentHistoryHeaderBinder : (BindingViewHolder<PaymentHistoryHeaderItem, LabelBinding>) -> Unit {

    override fun invoke(holder: BindingViewHolder<PaymentHistoryHeaderItem, LabelBinding>) {
        // Reading the item inside the lambda keeps recycled holders matched to their current item.
        holder.onBind = {
            holder.binding.apply {
                label.setText(holder.requireItem().header)
            }
        }
    }
}
