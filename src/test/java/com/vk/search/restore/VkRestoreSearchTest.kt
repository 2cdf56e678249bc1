/*
 * Drives the restore search end to end through the stub server's real users.search, with no
 * stubbed method. Three accounts share one surname per run, so queries can narrow them. Results
 * are read as the texts of visible views in the list. A second test opens the filter sheet and
 * checks its title, the age spinners and the Clear action.
 */
package com.vk.search.restore

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.dto.common.id.UserId
import com.vk.internal.core.ui.search.BaseVkSearchView
import com.vk.search.view.SearchRecyclerPaginatedView
import com.vk.search.view.VkPeopleSearchParamsView
import com.vk.superapp.api.core.startSdk
import com.vk.superapp.core.ui.BaseFragmentActivity
import games.my.cloud.idleClockUntil
import games.my.cloud.idleUntil
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** The account-restore search, started as its launcher starts it with a token: it searches users.search with that token. */
@RunWith(RobolectricTestRunner::class)
class VkRestoreSearchTest {

    /**
     * Collects the texts of all TextViews that are shown, in child order. Views that are not shown
     * are skipped along with their children. Other leaf views add nothing.
     */
    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Launches the search with a token of its own, signed out otherwise; gives the search screen and the first account. */
    private val family = "Restorewell" + System.nanoTime() % 1_000_000

    /**
     * The intent is not built by hand: the launcher starts it from a caller fragment with request
     * code 7. The test takes the started intent from the host's shadow and builds the search
     * activity from it, so the test covers exactly what the launcher puts in. The token belongs to
     * Ann, and her id is returned for the result check.
     */
    private fun launch(): Pair<VkRestoreSearchActivity, Long> {
        val server = StubServer.shared()
        startSdk().d().h(emptyList())
        val ann = server.api.addAccount("restore-ann", "pw", "Ann", family)
        server.api.addAccount("restore-andy", "pw", "Andy", family)
        server.api.addAccount("restore-bob", "pw", "Bob", family)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the caller at once, so the launcher can start an activity for a
        // result from it.
        val caller = Fragment().also { host.supportFragmentManager.beginTransaction().add(it, null).commitNow() }
        val args = Bundle().apply { putString("accessToken", server.api.issueToken(ann)) }
        BaseFragmentActivity.FragmentLauncher.launch(caller, VkRestoreSearchActivity::class.java, VkRestoreSearchFragment::class.java, args, 7)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(VkRestoreSearchActivity::class.java, intent).setup().get() to ann.id
    }

    @Test
    fun queryNarrowsTheUsersAndATappedRowGivesItsId() {
        val (activity, annId) = launch()
        val search = activity.findViewById<BaseVkSearchView>(R.id.search)
        val list = activity.findViewById<SearchRecyclerPaginatedView>(R.id.rv_search)
        // Only texts ending with this run's surname count. The surname gets a number taken from
        // System.nanoTime() modulo 1,000,000, so accounts left on the shared server by other runs
        // do not match.
        fun rows() = shownTexts(list).filter { it.endsWith(family) }

        search.setQuery(family)
        // The bare surname matches all three accounts.
        idleClockUntil { rows().size == 3 }
        search.setQuery("An $family")
        // "An" plus the surname leaves Ann and Andy, in that order, and drops Bob.
        idleClockUntil { rows().size == 2 }
        assertEquals(listOf("Ann $family", "Andy $family"), rows())
        search.setQuery("Zed")
        // A query that matches nobody shows the "Nobody found" text and no rows.
        idleClockUntil { "Nobody found" in shownTexts(list) }
        assertTrue(rows().isEmpty())

        search.setQuery("Ann $family")
        idleClockUntil { rows().size == 1 }
        // The only row is Ann's, so the result must be her id.
        list.recyclerView!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(UserId(annId), shadowOf(activity).resultIntent.getParcelableExtra<UserId>("user_id"))
    }

    @Test
    fun filterSheetShowsItsTitleAndClearResetsTheAges() {
        val (activity, _) = launch()
        activity.findViewById<BaseVkSearchView>(R.id.search).secondaryActionView.performClick()
        val fragment = activity.supportFragmentManager.fragments.single() as VkRestoreSearchFragment
        var sheet: ModalBottomSheet? = null
        // The lookup inside the condition also stores the sheet. The wait ends once the sheet
        // exists and its dialog has been created.
        idleUntil { sheet = fragment.childFragmentManager.fragments.filterIsInstance<ModalBottomSheet>().firstOrNull(); sheet?.dialog != null }
        val root = sheet!!.dialog!!.window!!.decorView
        // The sheet shows its title and a Clear action.
        assertTrue(shownTexts(root).containsAll(listOf("Search settings", "Clear")))

        // Depth-first search for the first VkPeopleSearchParamsView under the given view.
        fun params(view: View): VkPeopleSearchParamsView? =
            view as? VkPeopleSearchParamsView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { params(group.getChildAt(it)) } }
        val ages = params(root)!!
        ages.ageFromSpinner!!.setSelection(5)
        ages.ageToSpinner!!.setSelection(10)
        // Spinner selection callbacks arrive through the main looper, so it is idled before
        // searchParams is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The assertion expects position 5 of the from-spinner to mean 18.
        assertEquals(18, ages.searchParams.ageFrom)
        // The view with id more is clicked as the sheet's Clear action.
        root.findViewById<TextView>(R.id.more).performClick()
        assertEquals(0, ages.ageFromSpinner!!.selectedItemPosition)
        assertEquals(0, ages.ageToSpinner!!.selectedItemPosition)
        // Clear puts both spinners back to position 0 and resets ageFrom to 0.
        assertEquals(0, ages.searchParams.ageFrom)
    }
}
