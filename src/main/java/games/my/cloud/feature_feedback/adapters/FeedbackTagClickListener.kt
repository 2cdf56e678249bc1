package games.my.cloud.feature_feedback.adapters

import android.view.View
import app.ui.binding2.BindingViewHolder
import databinding.ItemTagFeedbackBinding

class FeedbackTagClickListener(
    val holder: BindingViewHolder<FeedbackTagViewItem, ItemTagFeedbackBinding>,
    val onFeedbackTagClicked: (id: Int, isSelected: Boolean) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Flips the bound item's own flag, so the callback receives the state after the click.
        holder.item.isSelected = !holder.item.isSelected
        holder.binding.tagText.isChecked = holder.item.isSelected
        onFeedbackTagClicked(holder.item.id, holder.item.isSelected)
    }
}
