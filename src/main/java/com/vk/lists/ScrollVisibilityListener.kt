/*
 * Shows or hides edge views as a RecyclerView scrolls, using its offset and its remaining distance
 * compared against threshold in scroll units. Each change of scroll state resyncs the offset from
 * the view.
 */
package com.vk.lists

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ScrollVisibilityListener(
    private val recyclerView: RecyclerView,
    private val bottomView: View?,
    private val threshold: Int
) : RecyclerView.OnScrollListener() {

    private val topView: View? = null

    /**
     * Read once at construction, then moved by each dy and replaced on every scroll-state change.
     */
    private var scrollOffset = recyclerView.computeVerticalScrollOffset()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrollOffset += dy
        // Hidden while the offset is at most threshold. Example: threshold 100 and offset 80 give
        // INVISIBLE, and offset 120 gives VISIBLE.
        topView?.visibility = if (scrollOffset <= threshold) View.INVISIBLE else View.VISIBLE
        // Remaining distance is range minus (offset plus extent). Example: range 2000, offset 1200
        // and extent 700 leave 100, so a threshold of 150 hides the view and a threshold of 50
        // shows it.
        bottomView?.visibility =
            if (this.recyclerView.computeVerticalScrollRange() - (this.recyclerView.computeVerticalScrollOffset() + this.recyclerView.computeVerticalScrollExtent()) > threshold) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
        // Replaces the accumulated offset with the value the RecyclerView computes, so dy sums
        // cannot drift across gestures.
        scrollOffset = this.recyclerView.computeVerticalScrollOffset()
        topView?.visibility = if (scrollOffset <= threshold) View.INVISIBLE else View.VISIBLE
        bottomView?.visibility =
            if (this.recyclerView.computeVerticalScrollRange() - (this.recyclerView.computeVerticalScrollOffset() + this.recyclerView.computeVerticalScrollExtent()) > threshold) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
    }

}
