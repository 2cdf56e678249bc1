/*
 * Drives the search screen inside the real RootActivity, reached through the global search action
 * once the splash has passed. The backend is seeded with one game, "Seven Seas" with id 1. Its own
 * idleUntil runs pending main-looper tasks directly, in passes, until a condition holds. The tests
 * cover the recommendations row and the card it opens, and typed text hiding that row. They also
 * cover a retry after an injected error repeating the search, and the filters-then-apply flow
 * producing results. activity is set inside openSearch, so each test must call openSearch before
 * it reads activity.
 */
package games.my.cloud.feature_search

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import games.my.cloud.ThisApp
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.featureroot.waitPastSplash
import games.my.cloud.tv.R
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer

/** The search screen as the library's search button opens it: root activity, navigation, the app's injection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FilterFragmentTest {

    private lateinit var activity: RootActivity

    /** Runs the main looper's tasks (layout passes included) until [done] or 10 s. */
    private fun idleUntil(done: () -> Boolean) {
        // Each pass runs at most 200 tasks and then checks done, so a looper that keeps posting
        // work cannot starve the check. After 10 s the method returns without failing, and the
        // assertions that follow report the failure.
        val end = System.currentTimeMillis() + 10_000
        val looper = shadowOf(Looper.getMainLooper())
        do {
            var tasks = 0
            while (!looper.isIdle && tasks++ < 200) looper.runOneTask()
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun find(v: View, text: String): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun openSearch(): FilterFragment {
        val backend = CloudBackend.registerOn(StubServer.shared())
        backend.games.clear()
        backend.addGame(1, "Seven Seas")
        activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        waitPastSplash(activity)
        Navigation.findNavController(activity, R.id.navHostFragment).navigate(R.id.action_global_searchFragment)
        // A single pass, whose condition is always true, is enough to run the queued navigation so
        // the fragment exists before it is looked up.
        idleUntil { true }
        return activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.fragments.filterIsInstance<FilterFragment>().single()
    }

    // Opened with nothing typed, the screen shows the recommended games' row; a game in it opens its card.
    @Test
    fun theRecommendedGamesShowOnOpenAndOpenTheirCard() {
        val list = openSearch().binding.recommendationsList
        idleUntil { find(list, "Seven Seas") != null }
        assertNotNull(find(list, activity.getString(R.string.library_category_recommend)))
        var game = checkNotNull(find(list, "Seven Seas"))
        // The title's TextView may not take clicks, so the climb moves up to the clickable card
        // that holds it.
        while (!game.isClickable) game = game.parent as View
        game.performClick()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        idleUntil { navigation.currentDestination?.id == R.id.gameCardFragment }
        assertEquals(R.id.gameCardFragment, navigation.currentDestination?.id)
        // The card receives the id given to addGame, which is 1 here.
        assertEquals(1, navigation.currentBackStackEntry?.arguments?.getInt("gameId"))
    }

    // Typed text turns "show all" off: the recommendations give way to the results.
    @Test
    fun typedTextHidesTheRecommendations() {
        val screen = openSearch()
        idleUntil { find(screen.binding.recommendationsList, "Seven Seas") != null }
        screen.binding.searchInput.setText("sea")
        idleUntil { !screen.binding.recommendationsList.isShown }
        assertFalse(screen.binding.recommendationsList.isShown)
    }

    // A failure offers the app's retry, and the retry runs the last search again.
    @Test
    fun aRetryAfterAFailureRunsTheLastSearchAgain() {
        val screen = openSearch()
        screen.binding.searchInput.setText("sea")
        // A result must already exist before the observer is attached. LiveData hands a new
        // observer its current value at once, so results starts with 1 entry, and the retry's
        // search brings it to 2.
        idleUntil { screen.viewModel.searchResults.value != null }
        val results = mutableListOf<Any>()
        screen.viewModel.searchResults.observeForever { results.add(it) }

        // The error handler is fed an IOException directly, standing for a network failure, so the
        // app shows its retry view.
        screen.viewModel.errorHandler(IOException("offline"))
        idleUntil { true }
        // The retry control belongs to the activity's layout, not to the search fragment's
        // binding.
        val retry = activity.findViewById<View>(R.id.errorRetry)
        assertTrue(retry.visibility == View.VISIBLE)
        retry.performClick()
        idleUntil { results.size > 1 }
        assertEquals(2, results.size)
    }

    // "Filters" starts editing: a checked filter turns apply on, and apply searches with the filters.
    @Test
    fun aFilterCheckedAfterFiltersTurnsApplyOnAndApplySearches() {
        val screen = openSearch()
        val binding = screen.binding
        // Apply starts disabled, because no filter has been checked yet.
        assertFalse(binding.actionApply.isEnabled)
        binding.actionFilters.performClick()
        idleUntil { find(binding.filterList, activity.getString(R.string.filter_item_free)) != null }
        var free = checkNotNull(find(binding.filterList, activity.getString(R.string.filter_item_free)))
        while (!free.isClickable) free = free.parent as View
        free.performClick()
        // Checking the filter through its clickable row is what enables apply, and the test waits
        // for that before asserting it.
        idleUntil { binding.actionApply.isEnabled }
        assertTrue(binding.actionApply.isEnabled)

        binding.actionApply.performClick()
        idleUntil { find(binding.gamesList, "Seven Seas") != null }
        // Applying the filter runs a search, and the single seeded game is expected among the
        // results.
        assertNotNull(find(binding.gamesList, "Seven Seas"))
    }
}
