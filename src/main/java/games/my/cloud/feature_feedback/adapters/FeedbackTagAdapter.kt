/*
 * Shows feedback tags as a list of checkable views through one delegate that builds rows for
 * FeedbackTagViewItem. On each bind, the tag's text and checked state are copied from the item,
 * and a new FeedbackTagClickListener is attached. That listener is given the holder and the
 * caller's callback and handles every toggle.
 */
package games.my.cloud.feature_feedback.adapters

import android.view.LayoutInflater
import adapters.ItemDelegate
import adapters.DelegateAdapter
import app.ui.binding2.BindingAdapter
import databinding.ItemTagFeedbackBinding

/**
 * The callback receives the tag id and its new selection after each toggle; selection is stored in
 * each item's mutable isSelected flag.
 */
class FeedbackTagAdapter(
    onFeedbackTagClicked: (id: Int, isSelected: Boolean) -> Unit
) : DelegateAdapter(

    *arrayOf<ItemDelegate>(
        BindingAdapter<FeedbackTagViewItem, ItemTagFeedbackBinding>(

            viewBinding = { parent ->
                ItemTagFeedbackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            },

            on = { item -> item is FeedbackTagViewItem },

            initBlock = { holder ->
                holder.onBind = {
                    holder.binding.tagText.text = holder.requireItem().text
                    holder.binding.tagText.isChecked = holder.requireItem().isSelected
                    holder.binding.tagText.setOnClickListener(
                        FeedbackTagClickListener(holder, onFeedbackTagClicked)
                    )
                }
            }
        )

    )

)
