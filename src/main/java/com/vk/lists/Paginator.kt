package com.vk.lists

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.Observable

/**
 * Loads a list page by page: the first page when created and on reload, the next one when the
 * list is scrolled near its end, until the callback reports that all rows are in.
 */
class Paginator internal constructor(builder: Builder<*>, private val view: AbstractPaginatedView) {

    /** The screen's side: makes the page requests and subscribes to them. */
    interface Callback<T> {
        fun createObservable(helper: Paginator): Observable<T>

        fun subscribe(source: Observable<T>, refresh: Boolean, helper: Paginator)

        fun requestPage(offset: Int, helper: Paginator): Observable<T>
    }

    class Builder<T>(val callback: Callback<T>) {
        var pageSize = 20
        /** The wait before a reload starts; reloads asked for within it collapse into one. */
        var reloadDelay = 0L
    }

    class Pager(private val size: Int) {
        fun count(): Int = size
    }

    class State(val pager: Pager) {
        /** The offset of the next page. */
        var offset = 0
        var loading = false
        var hasMore = true
    }

    @Suppress("UNCHECKED_CAST")
    private val callback = builder.callback as Callback<Any?>
    private val reloadDelay = builder.reloadDelay
    val state = State(Pager(builder.pageSize))
    private val handler = Handler(Looper.getMainLooper())
    private val reloadTask = Runnable { loadFirst() }

    internal fun start() {
        (view as? RecyclerPaginatedView)?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val count = recyclerView.adapter?.itemCount ?: return
                if (manager.findLastVisibleItemPosition() >= count - NEAR_END) loadNext()
            }
        })
        loadFirst()
    }

    /** Starts again from the first page after the reload delay, or at once when immediately. */
    fun reload(immediately: Boolean) {
        handler.removeCallbacks(reloadTask)
        if (immediately || reloadDelay <= 0L) loadFirst() else handler.postDelayed(reloadTask, reloadDelay)
    }

    fun reset(immediately: Boolean) = reload(immediately)

    /** A page has arrived and its rows are shown; total is the count of all rows. */
    fun incrementPage(total: Int) {
        state.offset += state.pager.count()
        state.hasMore = state.offset < total
        state.loading = false
        view.showEmpty(total == 0)
    }

    private fun loadFirst() {
        state.offset = 0
        state.hasMore = true
        state.loading = true
        view.showEmpty(false)
        callback.subscribe(callback.createObservable(this), true, this)
    }

    private fun loadNext() {
        if (state.loading || !state.hasMore) return
        state.loading = true
        callback.subscribe(callback.requestPage(state.offset, this), false, this)
    }

    private companion object {
        const val NEAR_END = 5
    }
}
