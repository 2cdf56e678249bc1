/*
 * Sets the horizontal offsets of each RecyclerView item from its adapter position, the parent's
 * width and the item's layout width.
 */
package games.my.cloud.feature_tariff.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import games.my.cloud.base.extentions.dpToPx

/** Centers the first and last items and spaces the first few items. */
class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

    private val spacing = dpToPx(10)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val width = view.layoutParams.width
        // This is the margin that centers the item: a 1000 px parent and a 300 px item give 350.
        val center = (parent.width - width) / 2
        // Position 0 is matched first, so in a single-item list that item gets the first-item
        // offsets.
        when (position) {
            0 -> {
                outRect.left = center
                outRect.right = spacing
            }
            state.itemCount - 1 -> {
                outRect.left = spacing
                outRect.right = center
            }
            else -> {
                // Positions 1 to 3 get spacing on both sides, and from position 4 on the offsets
                // are zero.
                if (position < 4) {
                    outRect.left = spacing
                    outRect.right = spacing
                } else {
                    outRect.left = 0
                    outRect.right = 0
                }
            }
        }
    }
}
