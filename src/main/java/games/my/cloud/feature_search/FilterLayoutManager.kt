package games.my.cloud.feature_search

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

class FilterLayoutManager : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Every pass starts from scratch: all children are scrapped, then every position is
        // re-added and laid out again.
        detachAndScrapAttachedViews(recycler!!)

        val itemCount = itemCount
        var widthUsed = 0
        var heightUsed = 0
        // Top of the next line: lowest bottom of the laid out views plus decoration
        var nextLineTop = 0


        for (i in 0 until itemCount) {
            val view: View = recycler.getViewForPosition(i)
            addView(view)
            measureChildWithMargins(view, 0, 0)

            // To add chips horizontally until there is no room
            Timber.d("measure on FLM ${view.measuredWidth} ${view.measuredHeight}")
            // A chip wraps when it would reach or pass the right edge: width 300, widthUsed 200,
            // chip 100 wraps.
            if (view.measuredWidth + widthUsed >= width) {
                // We moved to the next line. Don't consider the previous lines.

                //No available room for Chip. Create new line.
                widthUsed = 0
                // The new line starts below the bottom decoration of the tallest view so far.
                heightUsed = nextLineTop

                layoutDecorated(
                    view,
                    widthUsed,
                    heightUsed,
                    widthUsed + view.measuredWidth,
                    heightUsed + view.measuredHeight
                )
                widthUsed = view.measuredWidth

            } else {
                //Chip could fit in old line. Add it.
                layoutDecorated(
                    view,
                    widthUsed,
                    heightUsed,
                    widthUsed + view.measuredWidth,
                    heightUsed + view.measuredHeight
                )
                widthUsed += view.measuredWidth

            }

            // This is updated after every view, so it follows the lowest placed one.
            nextLineTop = maxOf(nextLineTop, view.bottom + getBottomDecorationHeight(view))
        }


    }
}
