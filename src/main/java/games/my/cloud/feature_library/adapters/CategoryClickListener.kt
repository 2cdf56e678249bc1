/*
 * A click passes the item's category to the holder's callback, if one is set.
 */
package games.my.cloud.feature_library.adapters

import android.view.View

class CategoryClickListener(
    val holder: CategoryViewHolder,
    val item: GoToAllViewItem
) : View.OnClickListener {

    override fun onClick(v: View) {
        holder.onCategoryClick?.invoke(item.category)
    }

}
