/*
 * Toggles a tag on click, shows the new state on the view and reports the tag's id and state to
 * the callback.
 */
package games.my.cloud.feature_feedback.adapters

import android.view.View
import app.ui.binding2.BindingViewHolder
import databinding.ItemTagFeedbackBinding

class FeedbackTagClickListener(
    val holder: BindingViewHolder<FeedbackTagViewItem, ItemTagFeedbackBinding>,
    val onFeedbackTagClicked: (id: Int, isSelected: Boolean) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        val item = holder.requireItem()
        // The flag is changed on the item itself, so rebinding that item shows the toggled state.
        item.isSelected = !item.isSelected
        holder.binding.tagText.isChecked = item.isSelected
        onFeedbackTagClicked(item.id, item.isSelected)
    }
}
