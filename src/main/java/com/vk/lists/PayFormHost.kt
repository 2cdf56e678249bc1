package com.vk.lists

/**
 * What loads the pages of a list: how close to the end the next page is asked for, whether there
 * is one, and whether one is on its way.
 */
interface PayFormHost {
    val paginationThreshold: Int
    val canLoadMore: Boolean
    val isLoading: Boolean

    fun loadNextPage(force: Boolean)

    /** The scroll callback of a paged list, tied to the host that loads its pages. */
    open class ScrollHandler(val host: PayFormHost) : PagingScrollCallback {
        var scrollState = 0
            private set

        override fun onScrollStateChanged(state: Int) {
            scrollState = state
        }
    }
}
