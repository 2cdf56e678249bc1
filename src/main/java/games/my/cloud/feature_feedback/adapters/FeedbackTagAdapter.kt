package games.my.cloud.feature_feedback.adapters

import android.view.LayoutInflater
import adapters.AdapterDelegate
import adapters.DelegateAdapter
import app.ui.binding2.BindingAdapter
import databinding.ItemTagFeedbackBinding

/**
 * Single-delegate adapter for checkable feedback tags; clicks report the tag id and its new
 * selection.
 */
class FeedbackTagAdapter(
    onFeedbackTagClicked: (id: Int, isSelected: Boolean) -> Unit
) : DelegateAdapter(

    arrayOf<AdapterDelegate>(
        BindingAdapter<FeedbackTagViewItem, ItemTagFeedbackBinding>(

            viewBindingFactory = { parent ->
                ItemTagFeedbackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            },

            predicate = { item -> item is FeedbackTagViewItem },

            initializer = {
                onBind {
                    binding.tagText.text = item.text
                    // Checked state is reapplied from the item on every bind because the view may
                    // be recycled.
                    binding.tagText.isChecked = item.isSelected
                    binding.tagText.setOnClickListener(
                        FeedbackTagClickListener(this, onFeedbackTagClicked)
                    )
                }
            }
        )

    )

)
