/*
 * Tests BaseListAdapter's ListDataSet and the paging scroll listener. The first test shows that
 * clear calls pre-change observers while the items are still in the list. The second gives a
 * RecyclerView a LinearLayoutManager that also implements LibraryGameHorizontalTitledItem, with
 * findLastVisibleItem driven by a local variable. It checks that PagingOnScrollListenerWrapper
 * calls the host's loadNextPage only near the end and only when canLoadMore is true.
 */
package com.vk.lists

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ListsTest {

    /**
     * A minimal adapter: every holder wraps a plain View and binding does nothing, so only the
     * data set's behavior is tested.
     */
    class Adapter : BaseListAdapter<String, RecyclerView.ViewHolder>(null) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    /**
     * A host with a pagination threshold of 5 that never reports loading. It counts loadNextPage
     * calls in loads.
     */
    private class Host(override val canLoadMore: Boolean) : PayFormHost {
        override val paginationThreshold = 5
        override val isLoading = false
        var loads = 0
        override fun loadNextPage(force: Boolean) { loads++ }
    }

    @Test
    fun clearTellsPreChangeObserversWhileItemsAreStillThere() {
        val adapter = Adapter()
        // dataSet is cast to ListDataSet because appendItems and preChangeObservers are used
        // through that type here.
        val set = adapter.dataSet as ListDataSet<String>
        set.appendItems(listOf("a", "b"))
        var seenAtPreChange = -1
        set.preChangeObservers.add(object : DataSetObserver {
            // Records the list size at the moment the observer is told of a change.
            override fun onChanged() { seenAtPreChange = set.list.size }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {}
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {}
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {}
        })
        assertEquals("b", adapter.getItemAt(1))
        adapter.clear()
        // A size of 2 shows the observer ran before clear removed either item.
        assertEquals(2, seenAtPreChange)
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun nextPageLoadsOnlyNearTheEndWhenMoreCanLoad() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = Adapter().apply { (dataSet as ListDataSet<String>).appendItems((1..50).map { "$it" }) }
        // The layout manager's override reads this variable, so changing it moves the reported
        // last visible item without any real scrolling.
        var last = 30
        val recycler = RecyclerView(context).apply {
            layoutManager = object : LinearLayoutManager(context), LibraryGameHorizontalTitledItem {
                override fun findLastVisibleItem() = last
            }
            this.adapter = adapter
        }

        val host = Host(canLoadMore = true)
        val listener = PagingOnScrollListenerWrapper(PayFormHost.ScrollHandler(host))
        listener.onScrolled(recycler, 0, 10)
        // 50 - 30 is not below the threshold of 5.
        assertEquals(0, host.loads)
        // With 50 items, 50 - 47 = 3 is below the threshold of 5, so the next scroll triggers one
        // load.
        last = 47
        listener.onScrolled(recycler, 0, 10)
        assertEquals(1, host.loads)

        val noMore = Host(canLoadMore = false)
        // The last visible item is still 47 here, so only canLoadMore being false keeps this host
        // from loading.
        PagingOnScrollListenerWrapper(PayFormHost.ScrollHandler(noMore)).onScrolled(recycler, 0, 10)
        assertEquals(0, noMore.loads)
        // Two wrappers around the same ScrollHandler compare equal.
        assertTrue(listener == PagingOnScrollListenerWrapper(listener.scrollCallback as PayFormHost.ScrollHandler))
    }
}
