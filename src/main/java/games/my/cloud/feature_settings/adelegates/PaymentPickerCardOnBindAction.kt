/*
 * Fills a picker card from the holder's current item on each bind. The active marker's visibility
 * follows isActive, the name and icon are set, and the click listeners for the row and the delete
 * icon are replaced with new ones built from the holder and callbacks.
 */
package games.my.cloud.feature_settings.adelegates

import app.binding2.PaymentPickerCardBinding
import app.ui.binding2.BindingViewHolder
import games.my.cloud.base.extentions.hide
import games.my.cloud.base.extentions.setVisible

class PaymentPickerCardOnBindAction(
    private val holder: BindingViewHolder<PaymentPickerCardItem, PaymentPickerCardBinding>,
    private val onCardPickerItemClicked: (String) -> Unit,
    private val onCardPickerDeleteClicked: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        holder.binding.paymentActive.setVisible(holder.requireItem().isActive)
        holder.binding.delete.hide()
        // The divider's visibility follows isRemovable, independent of isActive.
        holder.binding.divider.setVisible(holder.requireItem().isRemovable)
        holder.binding.paymentName.text = holder.requireItem().name
        holder.binding.paymentType.setImageResource(holder.requireItem().iconRes)
        holder.binding.root.setOnClickListener(PaymentPickerCardItemClickListener(holder, onCardPickerItemClicked))
        holder.binding.delete.setOnClickListener(PaymentPickerCardDeleteClickListener(holder, onCardPickerDeleteClicked))
    }
}
