/*
 * Gives each view holder it receives an onBind action that, when run, wires the holder's button to
 * the supplied choice callback.
 */
package games.my.cloud.feature_settings.adelegates

import app.binding2.ButtonBinding
import app.ui.binding2.BindingViewHolder

class PaymentHistoryNoCardInitializer(
    private val onChoiceClicked: () -> Unit
) : (BindingViewHolder<Any, ButtonBinding>) -> Unit {
    override fun invoke(holder: BindingViewHolder<Any, ButtonBinding>) {
        holder.onBind = PaymentHistoryNoCardOnBindAction(holder, onChoiceClicked)
    }
}
