/*
 * Click listener for a card's remove button: it casts the holder's current item to
 * PaymentPickerCardItem and passes its id to the delete callback.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.View
import app.ui.binding2.BindingViewHolder

class PaymentPickerCardDeleteClickListener(
    private val holder: BindingViewHolder<*, *>,
    private val onCardPickerDeleteClicked: (String) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        onCardPickerDeleteClicked.invoke((holder.item as PaymentPickerCardItem).id)
    }
}
