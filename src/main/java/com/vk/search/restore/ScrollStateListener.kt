/*
 * Emits a SearchListDragEvent on the default event subject each time the user starts dragging the
 * list it is attached to.
 */
package com.vk.search.restore

import androidx.recyclerview.widget.RecyclerView
import com.vk.search.SearchListDragEvent
import ui.binding.EventSubject

class ScrollStateListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            EventSubject.DEFAULT.emit(SearchListDragEvent())
        }
    }
}
