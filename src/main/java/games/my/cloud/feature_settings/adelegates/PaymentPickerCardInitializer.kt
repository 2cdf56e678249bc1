/*
 * Gives each holder an onBind action that fills the card from the holder's item. The action routes
 * row taps to one String callback and delete taps to the other.
 */
package games.my.cloud.feature_settings.adelegates

import app.binding2.PaymentPickerCardBinding
import app.ui.binding2.BindingViewHolder

class PaymentPickerCardInitializer(
    private val onCardPickerItemClicked: (String) -> Unit,
    private val onCardPickerDeleteClicked: (String) -> Unit
) : (BindingViewHolder<PaymentPickerCardItem, PaymentPickerCardBinding>) -> Unit {
    override fun invoke(holder: BindingViewHolder<PaymentPickerCardItem, PaymentPickerCardBinding>) {
        holder.onBind = PaymentPickerCardOnBindAction(holder, onCardPickerItemClicked, onCardPickerDeleteClicked)
    }
}
