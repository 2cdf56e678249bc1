/*
 * Forwards a click on a tag chip to a callback, passing the genre of the Tag bound to the holder.
 */
package games.my.cloud.feature_game_open.adapters

import android.view.View
import app.ui.binding2.BindingViewHolder
import databinding.TagItemBinding

class TagClickListener(
    private val holder: BindingViewHolder<Tag, TagItemBinding>,
    private val onCategoryClicked: (String) -> Unit,
) : View.OnClickListener {

    // on tag clicked
    override fun onClick(view: View?) {
        // The genre is read at click time, so it matches the holder's current item.
        onCategoryClicked(holder.requireItem().genre)
    }

}
