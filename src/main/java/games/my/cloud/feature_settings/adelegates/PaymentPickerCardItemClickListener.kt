/*
 * Click listener for a whole card row: it casts the holder's current item to PaymentPickerCardItem
 * and passes that card's id to the pick callback.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.View
import app.ui.binding2.BindingViewHolder

class PaymentPickerCardItemClickListener(
    private val holder: BindingViewHolder<*, *>,
    private val onCardPickerItemClicked: (String) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        onCardPickerItemClicked.invoke((holder.item as PaymentPickerCardItem).id)
    }
}
