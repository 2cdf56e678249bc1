/*
 * Sets up the list delegate for feedback tag rows. It inflates one ItemCancelFeedbackBinding per
 * row and handles only FeedbackTagCancelViewItem entries. On each bind it shows the item's text on
 * the tag and attaches a fresh click listener.
 */
package games.my.cloud.feature_plan_cancel.adapters

import adapters.DelegateAdapter
import android.view.LayoutInflater
import app.ui.binding2.BindingAdapter
import databinding.ItemCancelFeedbackBinding

/**
 * The callback receives the tag id that is read from the holder at click time, so a recycled row
 * reports whichever item it currently shows.
 */
class FeedbackTagCancelAdapter(onFeedbackTagCancelClicked: ( tagId: Int) -> Unit
) : DelegateAdapter(

    BindingAdapter<FeedbackTagCancelViewItem, ItemCancelFeedbackBinding>(
        viewBinding = { parent -> ItemCancelFeedbackBinding.inflate(LayoutInflater.from(parent.context), parent, false) },
        on = { item -> item is FeedbackTagCancelViewItem },
        initBlock = { holder ->
            holder.onBind = {
                holder.binding.tag.text = holder.requireItem().text
                holder.binding.tag.setOnClickListener(
                    FeedbackTagClickListener(
                        holder,
                        onFeedbackTagCancelClicked
                    )
                )
            }
        }
    )
)
