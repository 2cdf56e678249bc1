/*
 * Tests that picking a minimum age in the people filter sheet starts a new users.search request
 * with that age and changes the screen's subtitle. The stubbed users.search records each request's
 * age_from value in order. The test counts those records to know when each load has run. It then
 * checks the request values, the fragment's params and the subtitle text.
 */
package com.vk.search

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.vk.api.sdk.c_2
import com.vk.dto.common.id.UserId
import com.vk.internal.core.ui.search.BaseVkSearchView
import com.vk.search.restore.VkRestoreSearchActivity
import com.vk.search.restore.VkRestoreSearchFragment
import com.vk.search.view.VkPeopleSearchParamsView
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
 * The people filter sheet of the search screen: a filter picked there goes to the screen, which
 * reloads with it and shows its summary. A sandbox of its own, as the API core is process-wide.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.search"])
class VkSearchParamsSheetTest {
    /**
     * Server settings rule from the test support code, applied around each test.
     */
    @get:Rule
    val settings = ServerSettings()

    @Test
    fun aFilterPickedInTheSheetReloadsWithItAndShowsItsSummary() {
        filter()
    }

    /**
     * Runs the whole flow. The first load happens during activity setup, so the users.search stub
     * must be in place before the activity is built.
     */
    private fun filter() {
        val server = StubServer.shared()
        val account = server.api.addAccount("filter-user", "pw", "Bob", "Ray")
        val token = server.api.issueToken(account)
        startSdk().d().h(listOf(c_2(0, System.currentTimeMillis(), UserId(account.id), token, null)))
        val ages = CopyOnWriteArrayList<String>()
        // Records one entry per request, "-" when age_from is absent. Every request gets an empty
        // page (count 0), so the test depends only on the recorded parameters.
        server.api.method("users.search") { _, params ->
            ages.add(params["age_from"] ?: "-")
            ApiMethods.map("count", 0, "items", emptyList<Any>())
        }
        // The same extras the screen is normally started with: the fragment class to show and its
        // arguments holding the issued token.
        val intent = Intent(ApplicationProvider.getApplicationContext(), VkRestoreSearchActivity::class.java)
            .putExtra("fragmentClass", VkRestoreSearchFragment::class.java)
            .putExtra("args", Bundle().apply { putString("accessToken", token) })
        val activity = Robolectric.buildActivity(VkRestoreSearchActivity::class.java, intent).setup().get()
        // Waits for the first load, made without an age filter, so ages becomes ["-"].
        waitFor { ages.size == 1 }

        // The search bar's filter button opens the sheet on a copy of the screen's params.
        activity.findViewById<BaseVkSearchView>(R.id.search).secondaryActionView.performClick()
        // Runs the posted work that shows the sheet, so its fragment and dialog exist before they
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.single() as VkRestoreSearchFragment
        // The sheet is the fragment's only child fragment at this point, so single() fails if it
        // was not shown or was shown twice.
        val sheet = fragment.childFragmentManager.fragments.single() as androidx.fragment.app.DialogFragment
        // The params view sits inside the dialog window, not the activity layout, so the search
        // starts from the dialog's decor view.
        val params = findParams(sheet.requireDialog().window!!.decorView)!!
        // The assertions below expect spinner position 5 to mean age 18. The change should reach
        // the screen and trigger a second request.
        params.ageFromSpinner!!.setSelection(5)
        waitFor { ages.size == 2 }

        // Exactly two requests: the first without an age, the reload with age_from 18.
        assertEquals(listOf("-", "18"), ages)
        assertEquals(18, fragment.searchParams.ageFrom)
        // The subtitle summarises the applied filter as "from 18".
        assertEquals("from 18", activity.findViewById<android.widget.TextView>(R.id.tv_subtitle).text.toString())
    }

    /**
     * Depth-first search in child order; returns the first match, or null when no view in the tree
     * is a VkPeopleSearchParamsView.
     */
    private fun findParams(view: View): VkPeopleSearchParamsView? {
        if (view is VkPeopleSearchParamsView) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findParams(view.getChildAt(i))?.let { return it }
        return null
    }

    /** Runs the main thread until the check holds, for at most 10 s. */
    private fun waitFor(check: () -> Boolean) {
        // The deadline uses wall-clock time, not the looper's paused clock.
        val until = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < until) {
            // Each pass moves the main looper's clock 50 ms forward, which runs delayed tasks, and
            // sleeps 20 ms of real time so work on other threads, such as stub server calls, can
            // finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // Checks one last time, so a condition still false at the deadline fails the test here.
        assertEquals(true, check())
    }
}
