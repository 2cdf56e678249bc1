/*
 * A vertical linear layout manager for the library list that holds focus on the current view for
 * horizontal moves and leaves up and down moves to normal focus search.
 */
package games.my.cloud.feature_library

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Keeps focus on the current item when navigating left or right.
class LibraryLayoutManager(context: Context) : LinearLayoutManager(
    /*context=*/ context,
    /*orientation=*/ RecyclerView.VERTICAL,
    /*reverseLayout=*/ false) {
    /**
     * Returning the focused view stops the search before RecyclerView looks for a neighbour, while
     * null lets the default search run.
     */
    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        return when (direction) {
            View.FOCUS_RIGHT, View.FOCUS_LEFT -> focused
            else -> null
        }
    }

    /**
     * The same rule applies when the default search finds no target, so a horizontal move at an
     * edge keeps focus in place.
     */
    override fun onFocusSearchFailed(focused: View, direction: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): View? {
        return when (direction) {
            View.FOCUS_RIGHT, View.FOCUS_LEFT -> focused
            else -> null
        }
    }
}
