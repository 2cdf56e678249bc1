/*
 * Click listener for a feedback tag row. On each click it reads the item currently bound to the
 * holder and passes that item's id to the callback.
 */
package games.my.cloud.feature_plan_cancel.adapters

import android.view.View
import app.ui.binding2.BindingViewHolder
import databinding.ItemCancelFeedbackBinding

class FeedbackTagClickListener(
    private val delegate: BindingViewHolder<FeedbackTagCancelViewItem, ItemCancelFeedbackBinding>,
    private val onTagCancelClicked: ( tagId: Int ) -> Unit) : View.OnClickListener {

    override fun onClick(view: View?) {
        onTagCancelClicked( delegate.requireItem().id )
    }
}
