/*
 * Drives the slides sheet through the JavaScript bridge of a browser screen that Robolectric
 * starts, then reads the sheet's dialog views and the last event sent back to the page. openApp
 * builds the screen. Each test calls the bridge method directly and idles the main looper so
 * posted work runs. The first test checks the pager and button across two presses; the second
 * checks the failed event for a body that has no slides list.
 */
package com.vk.superapp.browser.ui.onboarding

import android.os.Looper
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.browser.ui.bridgeOf
import com.vk.superapp.browser.ui.lastPageEvent
import com.vk.superapp.core.errors.VkAppsErrors
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A page shows its slides in the onboarding sheet, one step a button press, and hears when the sheet closes. */
@RunWith(RobolectricTestRunner::class)
class OnboardingBoxTest {

    /**
     * Starts VkBrowserActivity for one fixed app through the activity's own intent factory and
     * returns the fragment it hosts; single() fails the test if the activity holds zero fragments
     * or more than one.
     */
    private fun openApp(): VkBrowserFragment {
        val app = WebApiApplication(id = 51, title = "Chess", icon = WebImage(emptyList()), webViewUrl = "http://127.0.0.1:1/app51")
        val intent = VkBrowserActivity.createIntent(RuntimeEnvironment.getApplication(), app, null)
        return Robolectric.buildActivity(VkBrowserActivity::class.java, intent).setup().get()
            .supportFragmentManager.fragments.single() as VkBrowserFragment
    }

    @Test
    fun slidesGoStepByStepAndThePageHearsTheEnd() {
        val screen = openApp()
        val webView = screen.browserView.webView!!
        // Two slides are sent, so the pager should hold two items and the second press lands on
        // the last one.
        bridgeOf(webView).VKWebAppShowSlidesSheet(
            """{"slides": [{"media": {"type": "image", "url": "http://127.0.0.1:1/a.png"}, "title": "One", "subtitle": "First"},
               {"media": {"type": "image", "url": "http://127.0.0.1:1/b.png"}, "title": "Two", "subtitle": ""}]}"""
        )
        // The looper is idled before the lookup because the sheet can only be found by its tag
        // once the posted work that adds it has run.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.childFragmentManager.findFragmentByTag("slides") as OnboardingModalBottomSheet
        val dialog = sheet.requireDialog()
        val pager = dialog.findViewById<ViewPager2>(R.id.view_pager)
        val next = dialog.findViewById<TextView>(R.id.button_positive)
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(0, pager.currentItem)
        assertEquals(sheet.getString(R.string.vk_onboarding_sheet_next), next.text.toString())

        // The first press moves the pager from item 0 to item 1, and the label changes from the
        // next string to the okay string.
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        // The last step's button finishes.
        assertEquals(sheet.getString(R.string.vk_onboarding_sheet_okay), next.text.toString())
        // A press on the last step closes the sheet; the sheet may still be mid-removal or already
        // detached, so either state passes.
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.isRemoving || !sheet.isAdded)
        assertEquals("VKWebAppShowSlidesSheetResult", lastPageEvent(webView, "VKWebAppShowSlidesSheet").getString("type"))
    }

    @Test
    fun slidesWithoutAListAreInvalidParams() {
        val webView = openApp().browserView.webView!!
        // An empty JSON object has no slides key, and the event is read without idling the looper,
        // so the failed event is expected to be sent during the call itself.
        bridgeOf(webView).VKWebAppShowSlidesSheet("{}")
        val event = lastPageEvent(webView, "VKWebAppShowSlidesSheet")
        assertEquals("VKWebAppShowSlidesSheetFailed", event.getString("type"))
        assertEquals(VkAppsErrors.Client.INVALID_PARAMS.code, event.getJSONObject("data").getJSONObject("error_data").getInt("error_code"))
    }
}
