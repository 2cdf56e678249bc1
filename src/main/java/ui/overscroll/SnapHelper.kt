/*
 * Snap helper that aligns the start of an item with the list's padded start instead of centering
 * it. findSnapView chooses the item, keeping the first visible one while at least half of it shows
 * and otherwise taking the next, and calculateDistanceToFinalSnap returns the scroll needed to
 * bring that item's start to the edge. Orientation helpers are created lazily on first use and
 * then reused, so they stay tied to the first layout manager they were built for.
 */
package ui.overscroll

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

class SnapHelper: LinearSnapHelper() {

    lateinit var mVerticalHelper: OrientationHelper
    lateinit var mHorizontalHelper: OrientationHelper

    /**
     * The superclass throws IllegalStateException when the list already has an OnFlingListener;
     * the annotation exposes that to Java callers.
     */
    @Throws(IllegalStateException::class)
    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager, targetView: View
    ): IntArray? {
        val out = IntArray(2)
        // Snap the start of the target view horizontally
        if (layoutManager.canScrollHorizontally()) {
            if (!::mHorizontalHelper.isInitialized) {
                mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
            }
            val helper = mHorizontalHelper
            // For example, a decorated start at 40 px with 16 px of start padding gives a scroll
            // of 24 px.
            out[0] = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        } else {
            // Zero means no movement along an axis the layout manager cannot scroll.
            out[0] = 0
        }

        if (layoutManager.canScrollVertically()) {
            // Snap vertically
            if (!::mVerticalHelper.isInitialized) {
                mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
            }
            val helper = mVerticalHelper
            out[1] = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        } else {
            out[1] = 0
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        // For linear layout managers snap to the first visible item instead of the centered one
        return if (layoutManager is LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                if (!::mHorizontalHelper.isInitialized) {
                    mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
                }
                findSnapViewFor(layoutManager, mHorizontalHelper)
            } else {
                if (!::mVerticalHelper.isInitialized) {
                    mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
                }
                findSnapViewFor(layoutManager, mVerticalHelper)
            }
        } else {
            // Other layout managers keep the centered snapping of LinearSnapHelper.
            super.findSnapView(layoutManager)
        }
    }

    private fun findSnapViewFor(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        if (layoutManager is LinearLayoutManager) {
            val firstVis: Int = layoutManager.findFirstVisibleItemPosition()
            val isLastItem: Boolean = (layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1)
            // There is no snap target when nothing is visible or the last item is already on
            // screen, so the list can rest at its end.
            if (firstVis == RecyclerView.NO_POSITION || isLastItem) {
                return null
            }
            // For an item 200 px tall whose end sits at 120 px, it stays the target since 120 is
            // at least 100; at 80 px the next item becomes the target.
            val firstChild = layoutManager.findViewByPosition(firstVis)
            // Keep the first child while at least half of it is still visible
            if (helper.getDecoratedEnd(firstChild) >= helper.getDecoratedMeasurement(firstChild) / 2 && helper.getDecoratedEnd(
                    firstChild
                ) > 0
            ) {
                return firstChild
            } else {
                if (layoutManager.findLastVisibleItemPosition() != layoutManager.itemCount - 1) {
                    return layoutManager.findViewByPosition(firstVis + 1)
                }
            }
            return null
        }
        return super.findSnapView(layoutManager)
    }
}
