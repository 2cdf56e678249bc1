/*
 * When a callback is set, casts the holder's item to GamesPagedTitled and passes its category on;
 * if the item is of any other type, the cast throws.
 */
package games.my.cloud.feature_library.adapters

import android.view.View
import app.ui.binding2.BindingViewHolder
import games.my.cloud.base.commonmodels.GameCategoryType

class GamesPagedClickListener(
    val adapterDelegate: BindingViewHolder<*, *>,
    val onClick: ((GameCategoryType) -> Unit)?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        onClick?.invoke((adapterDelegate.item as GamesPagedTitled).category)
    }
}
