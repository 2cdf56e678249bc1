/*
 * Tests the people search screen against a stub server that counts users.search requests by their
 * "q" value. A query typed into the search bar reloads the list. A tapped row returns that user's
 * id as the activity result. Back presses clear the query, then the filters, and only then close
 * the screen. Each flow signs in with a fresh stub account, then builds the activity with the
 * fragment and token extras. Both use a waitFor that advances the main looper's clock until a
 * condition holds.
 */
package com.vk.search.restore

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.vk.api.sdk.c_2
import com.vk.dto.common.id.UserId
import com.vk.internal.core.ui.search.BaseVkSearchView
import com.vk.lists.RecyclerPaginatedView
import com.vk.search.VkEventPeopleParamsUpdated
import com.vk.search.models.VkPeopleSearchParams
import ui.binding.EventSubject
import com.vk.superapp.api.core.startSdk
import games.my.cloud.ServerSettings
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ApiMethods
import stub.server.StubServer
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The people search: the first page loads with an empty query, a typed query reloads the list
 * from the server, and the picked user's id goes back to the caller. The API core builds one
 * manager per process, so this class runs in a sandbox of its own (instrumentedPackages).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.search.restore"])
class VkRestoreSearchFragmentTest {
    /**
     * Server settings rule from the test support code, applied around each test.
     */
    @get:Rule
    val settings = ServerSettings()

    @Test
    fun typedQueryReloadsTheListAndThePickedUserGoesBack() {
        search()
    }

    private fun search() {
        val server = StubServer.shared()
        val account = server.api.addAccount("search-user", "pw", "Bob", "Ray")
        val token = server.api.issueToken(account)
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), token, null)))
        val queries = CopyOnWriteArrayList<String>()
        // Returns one user (Ann Lee from Omsk) for the query "Ann" and two users for any other
        // query, so the row count shows which request was answered last.
        server.api.method("users.search") { _, params ->
            val query = params["q"].orEmpty()
            queries.add(query)
            val users = if (query == "Ann") {
                listOf(ApiMethods.map("id", 7, "first_name", "Ann", "last_name", "Lee", "city", ApiMethods.map("title", "Omsk")))
            } else {
                listOf(
                    ApiMethods.map("id", 1, "first_name", "Zoe", "last_name", "Kim"),
                    ApiMethods.map("id", 2, "first_name", "Max", "last_name", "Orr")
                )
            }
            ApiMethods.map("count", users.size, "items", users)
        }

        val intent = Intent(ApplicationProvider.getApplicationContext(), VkRestoreSearchActivity::class.java)
            .putExtra("fragmentClass", VkRestoreSearchFragment::class.java)
            .putExtra("args", Bundle().apply { putString("accessToken", token) })
        // setup() runs the whole lifecycle, which starts the first load with an empty query.
        val activity = Robolectric.buildActivity(VkRestoreSearchActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerPaginatedView>(R.id.rv_search).recyclerView

        // Two rows means the empty-query page was shown.
        waitFor { list.adapter?.itemCount == 2 }
        // Exactly one request so far, with an empty q.
        assertEquals(listOf(""), queries)

        // Setting the query, after the debounce that waitFor's clock steps run through, makes a
        // second request with q=Ann.
        activity.findViewById<BaseVkSearchView>(R.id.search).setQuery("Ann")
        waitFor { list.adapter?.itemCount == 1 }
        assertEquals(listOf("", "Ann"), queries)

        // Robolectric does not lay out this list on its own, so it is measured and laid out at
        // 480x800 to create view holders for the visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Ann Lee", row.findViewById<android.widget.TextView>(R.id.title).text.toString())
        // The subtitle shows the city title from the nested city object.
        assertEquals("Omsk", row.findViewById<android.widget.TextView>(R.id.subtitle).text.toString())
        // Tapping the row picks that user, which sets the activity result.
        row.performClick()

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        // The result carries the picked user's id (7) as a UserId under "user_id".
        assertEquals(UserId(7), shadow.resultIntent.getParcelableExtra<UserId>("user_id"))
    }

    /**
     * Back is handled in stages: with a query it clears the query; with only filters set it clears
     * them; with neither it leaves.
     */
    @Test
    fun backClearsTheQueryThenTheFiltersAndOnlyThenLeaves() {
        val server = StubServer.shared()
        val account = server.api.addAccount("back-user", "pw", "Bea", "Ray")
        val token = server.api.issueToken(account)
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), token, null)))
        val intent = Intent(ApplicationProvider.getApplicationContext(), VkRestoreSearchActivity::class.java)
            .putExtra("fragmentClass", VkRestoreSearchFragment::class.java)
            .putExtra("args", Bundle().apply { putString("accessToken", token) })
        val activity = Robolectric.buildActivity(VkRestoreSearchActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as VkRestoreSearchFragment
        val search = activity.findViewById<BaseVkSearchView>(R.id.search)

        search.setQuery("Ann")
        activity.onBackPressedDispatcher.onBackPressed()
        // The first back press empties the query, and the activity does not finish.
        assertEquals("" to false, search.getQuery() to activity.isFinishing)

        // A filter picked in the sheet reaches the screen as the sheet's event.
        EventSubject.DEFAULT.emit(VkEventPeopleParamsUpdated(VkPeopleSearchParams().apply { ageFrom = 18 }, true))
        // The event is applied asynchronously, so the test waits until the fragment's params show
        // ageFrom 18.
        waitFor { fragment.searchParams.ageFrom == 18 }
        activity.onBackPressedDispatcher.onBackPressed()
        // The second back press clears the filters and still does not finish.
        assertEquals(true to false, fragment.searchParams.isEmpty() to activity.isFinishing)

        // With nothing left to clear, the third back press closes the screen.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(true, activity.isFinishing)
    }

    /** Runs the main thread (debounce and reload delays included) until the check holds, for at most 10 s. */
    private fun waitFor(check: () -> Boolean) {
        // The deadline uses wall-clock time, while each pass moves the looper clock 50 ms and
        // sleeps 20 ms so other threads can progress; the final assert fails the test if the
        // condition still does not hold.
        val until = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(true, check())
    }
}
