/*
 * Adds horizontal offsets to carousel items: an 8 dp inset before the first item and after the
 * last, and before every other item a gap whose size depends on whether the estimated row width
 * exceeds the carousel's width.
 */
package com.vk.auth.ui.carousel

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.api.sdk.utils.VKUtils

class UserCarouselItemDecoration(
    private val rootView: UserCarouselView
) : RecyclerView.ItemDecoration() {

    /**
     * Width of the first non-first item seen, kept for this decoration's lifetime and used as
     * every item's width in the estimate; -1 means not yet measured.
     */
    private var firstItemWidth = -1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemCount = parent.layoutManager?.itemCount ?: 0
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            // 8 dp rounded up to whole pixels: a density of 2.75 gives ceil(22.0) = 22 px.
            val extra: Int = Math.ceil((8 * Resources.getSystem().displayMetrics.density).toDouble()).toInt()
            outRect.left += extra
        } else {
            val userCount = parent.adapter?.itemCount ?: 0
            if (firstItemWidth == -1) {
                firstItemWidth = view.width
            }
            val totalItemWidth = firstItemWidth * userCount
            val itemSpacing = VKUtils.a(20) * (userCount - 1)
            val margin = VKUtils.a(8) * 2
            val totalWidth = totalItemWidth + itemSpacing + margin
            val rootWidth = rootView.width
            // A root width of 0 always selects the VKUtils.a(20) gap.
            val leftMargin = if (totalWidth > rootWidth && rootWidth != 0) VKUtils.a(12) else VKUtils.a(20)
            outRect.left += leftMargin
        }
        // Position 0 can also be the last, so a single item gets both insets.
        if (position == itemCount - 1) {
            outRect.right += Math.ceil((8 * Resources.getSystem().displayMetrics.density).toDouble()).toInt()
        }
    }
}
