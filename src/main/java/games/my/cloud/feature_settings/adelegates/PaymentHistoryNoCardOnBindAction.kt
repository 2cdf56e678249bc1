/*
 * On each bind, sets the holder's button listener to a ChoiceClickListener that wraps the choice
 * callback, replacing any listener set earlier.
 */
package games.my.cloud.feature_settings.adelegates

import app.binding2.ButtonBinding
import app.ui.binding2.BindingViewHolder

class PaymentHistoryNoCardOnBindAction(
    private val holder: BindingViewHolder<Any, ButtonBinding>,
    private val onChoiceClicked: () -> Unit
) : () -> Unit {
    override fun invoke() {
        holder.binding.button.setOnClickListener(ChoiceClickListener(onChoiceClicked))
    }
}
