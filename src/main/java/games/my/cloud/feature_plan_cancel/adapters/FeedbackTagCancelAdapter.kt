package games.my.cloud.feature_plan_cancel.adapters

import adapters.DelegateAdapter
import android.view.LayoutInflater
import app.ui.binding2.BindingAdapter
import databinding.ItemCancelFeedbackBinding

class FeedbackTagCancelAdapter(onFeedbackTagCancelClicked: ( tagId: Int) -> Unit
) : DelegateAdapter(

    BindingAdapter<FeedbackTagCancelViewItem, ItemCancelFeedbackBinding>(
        viewBindingFactory = { parent -> ItemCancelFeedbackBinding.inflate(LayoutInflater.from(parent.context), parent, false) },
        predicate = { item -> item is FeedbackTagCancelViewItem },
        initializer = {
            onBind {
                binding.tag.text = getItem().text
                // Every bind sets a new listener, replacing the old one; it holds this holder so
                // the id is read on click.
                binding.tag.setOnClickListener(
                    FeedbackTagClickListener(
                        this,
                        onFeedbackTagCancelClicked
                    )
                )
            }
        }
    )
)
