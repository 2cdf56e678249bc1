/*
 * Forwards RecyclerView scroll-state changes to a paging callback as integer codes. On every
 * scroll it compares the item count with the last visible position and asks the callback's host to
 * load the next page when few items remain. Equality and hash code depend only on the wrapped
 * callback, so two wrappers around the same callback count as one listener.
 */
package com.vk.lists

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class PagingOnScrollListenerWrapper(scroll: PayFormHost.ScrollHandler) : RecyclerView.OnScrollListener() {
    @JvmField
    val scrollCallback: PagingScrollCallback = scroll

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            // Dragging maps to 1, idle to 0 and settling to 2; any other state is ignored.
            RecyclerView.SCROLL_STATE_DRAGGING -> scrollCallback.onScrollStateChanged(1)
            RecyclerView.SCROLL_STATE_IDLE -> scrollCallback.onScrollStateChanged(0)
            RecyclerView.SCROLL_STATE_SETTLING -> scrollCallback.onScrollStateChanged(2)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = recyclerView.adapter?.itemCount ?: 0
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is SendDictionaryCallback) {
            layoutManager.findFirstVisibleItem()
        } else if (layoutManager != null && (layoutManager.javaClass == LinearLayoutManager::class.java || layoutManager is LinearLayoutManager)) {
            (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        }
        val lastVisibleLayoutManager = recyclerView.layoutManager
        // A LibraryGameHorizontalTitledItem layout manager reports its own last visible item. A
        // LinearLayoutManager or any subclass uses findLastVisibleItemPosition. Anything else, or
        // no layout manager, gives NO_POSITION (-1).
        val lastVisibleItem = when {
            lastVisibleLayoutManager is LibraryGameHorizontalTitledItem -> lastVisibleLayoutManager.findLastVisibleItem()
            lastVisibleLayoutManager != null && (lastVisibleLayoutManager.javaClass == LinearLayoutManager::class.java || lastVisibleLayoutManager is LinearLayoutManager) -> {
                (lastVisibleLayoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
            else -> RecyclerView.NO_POSITION
        }

        with((scrollCallback as PayFormHost.ScrollHandler).host) {
            // Example: 50 items, last visible 45, threshold 10 gives 5 < 10, so a page loads if
            // more can load and none is loading. With NO_POSITION the gap is total + 1.
            if (totalItemCount - lastVisibleItem < paginationThreshold && canLoadMore && !isLoading) {
                loadNextPage(true)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so a subclass instance is never equal.
        if (other?.javaClass != PagingOnScrollListenerWrapper::class.java) return false

        other as PagingOnScrollListenerWrapper

        if (scrollCallback != other.scrollCallback) return false

        return true
    }

    /**
     * Uses the same field as equals, so equal wrappers hash alike.
     */
    override fun hashCode(): Int {
        return scrollCallback.hashCode()
    }
}
