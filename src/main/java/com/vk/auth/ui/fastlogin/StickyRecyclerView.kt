/*
 * Horizontal RecyclerView that, in sticky mode, snaps the nearest item to the center, pads both
 * ends so edge items can center, and shrinks items by their distance from the center. setSticky
 * swaps the layout manager, snap helper and width between this mode and a plain spaced horizontal
 * list. The scroll listener, attached only while on a window, reports the snapped adapter position
 * once scrolling goes idle and rescales items during scrolls. The sticky layout manager also
 * rescales after every layout pass.
 */
package com.vk.auth.ui.fastlogin

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import kotlin.math.abs
import kotlin.math.ceil

class StickyRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    val snapHelper = LinearSnapHelper()
    val stickyScrollListener = StickyScrollListener(snapHelper)
    val spacingDecoration = SpacingItemDecoration()
    /**
     * Fixed true: smoothScrollToPosition always routes through the layout manager, and attaching
     * adds no spacing decoration.
     */
    val stickyEnabled = true

    init {
        // Installs the sticky layout manager and snap helper before any layout happens.
        setSticky(true)
        // Calls the base smoothScrollToPosition directly, bypassing the override below.
        super.smoothScrollToPosition(0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addOnScrollListener(stickyScrollListener)
        if (!stickyEnabled) {
            addItemDecoration(spacingDecoration)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeOnScrollListener(stickyScrollListener)
        removeItemDecoration(spacingDecoration)
    }

    override fun smoothScrollToPosition(position: Int) {
        if (stickyEnabled) {
            // The new State is never read, because StickyLayoutManager builds its own scroller
            // from the position alone.
            layoutManager?.smoothScrollToPosition(this, RecyclerView.State(), position)
        } else {
            super.smoothScrollToPosition(position)
        }
    }

    fun setOnSnapPositionChangeListener(listener: OnSnapPositionChangeListener?) {
        stickyScrollListener.listener = listener
    }

    fun setSticky(isSticky: Boolean) {
        stickyScrollListener.snapEnabled = isSticky

        if (isSticky) {
            snapHelper.attachToRecyclerView(this)
            layoutManager = StickyLayoutManager(context)
            // Width changes only if layout params already exist.
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            setHasFixedSize(true)
        } else {
            snapHelper.attachToRecyclerView(null)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Removing first keeps repeated calls from stacking the decoration twice.
            removeItemDecoration(spacingDecoration)
            addItemDecoration(spacingDecoration)
            layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            setHasFixedSize(false)
        }
        // Applies the new layout manager and width.
        requestLayout()
    }

    companion object {
        /**
         * 12 dp in pixels, rounded up: at density 2.625 that is 31.5, so 32.
         */
        val itemSpacing = ceil(12 * Resources.getSystem().displayMetrics.density).toInt()

        fun scaleItemsByDistance(view: StickyRecyclerView) {
            val lm = view.layoutManager ?: return

            val centerX = view.measuredWidth / 2f
            // magic ratio to control range of view scaling
            val ratio = 1.9f

            for (i in 0 until lm.childCount) {
                val child = lm.getChildAt(i) ?: continue

                val childCenterX = child.left + child.measuredWidth / 2f
                val childDistFromCenter: Float = abs(childCenterX - centerX)

                // With width 1000 the center is 500; a child centered at 600 gets 1 - 0.2 * 1.9 =
                // 0.62, one at 700 gets 0.24, clamped to 0.6.
                var scale = 1 - childDistFromCenter / centerX * ratio
                if (scale < 0.6f) scale = 0.6f

                child.scaleX = scale
                child.scaleY = scale
            }
        }
    }

    interface OnSnapPositionChangeListener {
        fun onSnapPositionChange(position: Int)
    }

    /**
     * Every item gets itemSpacing on both sides, and the first and last get an extra itemSpacing
     * at the outer edge, so gaps between items and at both ends are twice itemSpacing.
     */
    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = itemSpacing
            outRect.right = itemSpacing

            val itemPosition = parent.getChildAdapterPosition(view)

            if (itemPosition == 0) outRect.left += itemSpacing

            val list = parent.adapter
            // An empty or missing adapter gives -1 here.
            val count = (list?.itemCount ?: 0) - 1

            if (itemPosition == count) outRect.right += itemSpacing
        }
    }

    /**
     * Inner so that each layout pass can rescale the items of the outer view.
     */
    inner class StickyLayoutManager(context: Context?) :
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

        override fun onLayoutCompleted(state: RecyclerView.State) {
            super.onLayoutCompleted(state)
            StickyRecyclerView.scaleItemsByDistance(this@StickyRecyclerView)
        }

        override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
            val smoothScroller = FastLoginSmoothScroller(recyclerView?.context)
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }

        /**
         * Half of the free width beside the first attached child, so that it can sit centered:
         * parent 1000 and child 400 give 300. Returns 0 when there are no children.
         */
        override fun getPaddingLeft(): Int {
            val firstItem = getChildAt(0) ?: return 0
            val parent = firstItem.parent as? View ?: return 0
            return (parent.measuredWidth - firstItem.measuredWidth) / 2
        }

        /**
         * Mirrors the left side so the last item can center too.
         */
        override fun getPaddingRight(): Int {
            return paddingLeft
        }
    }

    inner class StickyScrollListener(val snapHelper: LinearSnapHelper) : RecyclerView.OnScrollListener() {
        var listener: OnSnapPositionChangeListener? = null
        /**
         * -1 means nothing reported yet, so the first idle with a snap view always notifies.
         */
        var snapPosition = -1
        var snapEnabled = true

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // With snapping off, nothing is reported or rescaled.
            if (!snapEnabled) return

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Maps the view the snap helper would center to its adapter position, or -1 when
                // there is none.
                val newSnapPosition = recyclerView.layoutManager?.let {
                    snapHelper.findSnapView(it)
                }?.let {
                    recyclerView.layoutManager?.getPosition(it)
                } ?: -1

                // Only changes are reported, so settling on the same item again stays silent.
                if (newSnapPosition != snapPosition) {
                    snapPosition = newSnapPosition
                    listener?.onSnapPositionChange(newSnapPosition)
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (snapEnabled) {
                scaleItemsByDistance(this@StickyRecyclerView)
            }
        }
    }
}
