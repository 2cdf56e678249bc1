/*
 * Turns a click on a bound payment card row into a callback carrying that card's id.
 */
package games.my.cloud.feature_settings.adelegates

import android.view.View
import app.ui.binding2.BindingViewHolder

class CardItemClickListener(
    private val delegate: BindingViewHolder<*, *>,
    private val onCardItemClicked: Function1<String, Unit>
): View.OnClickListener {
    override fun onClick(view: View?) {
        // The cast throws if the holder's item is null or not a PaymentHistoryCardItem.
        onCardItemClicked.invoke((delegate.item as PaymentHistoryCardItem).id)
    }
}
