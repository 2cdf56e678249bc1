package ui.overscroll

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import games.my.cloud.base.extentions.dpToPx

class SpacingItemDecoration(
    private val spacing: Int, // Spacing between items (both vertical and horizontal)
    private val edgeSpacing: Int // Spacing before the first and after the last item
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val lp = view.layoutParams
        val layoutParams = if (lp is RecyclerView.LayoutParams) {
            lp
        } else {
            null
        }
        // The position is -1 when the params are not RecyclerView's or the item has no adapter
        // position, so such a view never gets the start edge spacing.
        val position = layoutParams?.bindingAdapterPosition ?: -1

        // Get the total number of items
        val itemCount = parent.adapter?.itemCount ?: 0
        // With an empty adapter, position -1 also counts as the last item.
        val isLastItem = (itemCount == position + 1) // Check if the current view is the last item

        // Both values are given in dp and are converted to pixels on every call.
        val spacingPx = spacing.dpToPx()
        val edgeSpacingPx = edgeSpacing.dpToPx()

        // Determine RecyclerView orientation and layout manager
        val layoutManager = parent.layoutManager
        val isHorizontal: Boolean
        val isVertical: Boolean

        // Offsets are set only on the axes flagged here, and the LinearLayoutManager branch limits
        // them to its own orientation.
        when (layoutManager) {
            is GridLayoutManager -> {
                isHorizontal = true // Grid layout manager supports both orientations
                isVertical = true
            }

            is LinearLayoutManager -> {
                val orientation = layoutManager.orientation
                isHorizontal = orientation == RecyclerView.HORIZONTAL
                isVertical = orientation == RecyclerView.VERTICAL
            }

            is StaggeredGridLayoutManager -> {
                isHorizontal = true
                isVertical = true
            }

            else -> {
                isHorizontal = true
                isVertical = true
            }
        }

        if (isVertical) {
            // Adjust top spacing for the first item
            outRect.top = when {
                position == 0 -> edgeSpacingPx // Top edge spacing
                else -> spacingPx / 2
            }
            // Set bottom spacing
            outRect.bottom = spacingPx / 2
            // This is checked after the top is set, so a single item gets edge spacing on both
            // sides.
            if (isLastItem) {
                outRect.bottom = edgeSpacingPx // Bottom edge spacing for the last item
            }
        }

        if (isHorizontal) {
            // Adjust left spacing for the first item
            outRect.left = when {
                position == 0 -> edgeSpacingPx // Left edge spacing
                else -> spacingPx / 2
            }

            outRect.right = spacingPx / 2

            if (isLastItem) {
                outRect.right = edgeSpacingPx
            }
        }
    }
}
