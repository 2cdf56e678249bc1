/*
 * Builds a delegate list adapter that shows each Tag as a text chip. Its one delegate inflates
 * TagItemBinding and accepts only Tag items. On bind it shows the genre and attaches click and
 * focus listeners.
 */
package games.my.cloud.feature_game_open.adapters

import adapters.DelegateAdapter
import android.view.LayoutInflater
import app.ui.binding2.BindingAdapter
import databinding.TagItemBinding

class TagAdapter(
    onCategoryClicked: (String) -> Unit
): DelegateAdapter(
    // category delegate
    BindingAdapter<Tag, TagItemBinding>(
        viewBinding = { parent ->
            TagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        },
        on = { it is Tag },
        initBlock = { viewHolder ->
            viewHolder.apply {

                // The listeners are replaced on every bind. The click listener passes only the
                // genre string to onCategoryClicked, not the Tag itself.
                onBind = {

                    binding.tagTv.text = viewHolder.requireItem().genre

                    binding.tagTv.setOnClickListener(
                        TagClickListener(
                            holder = this,
                            onCategoryClicked = onCategoryClicked
                        )
                    )

                    binding.tagTv.setOnFocusChangeListener(
                        TagFocusListener(this)
                    )
                }
            }
        }
    )
)
