/*
 * Tests the change-phone screen shown inside VkBrowserActivity, and the result it publishes on
 * ChangePhoneResultBus. open subscribes to the bus before the activity is built, so no result
 * published during setup or teardown is missed. It then starts the activity with the fragment's
 * intent and a page URL. One test has the page report a new number through the JavaScript bridge;
 * the other closes the screen with no report.
 */
package com.vk.superapp.browser.internal.ui.changephone

import android.content.Context
import android.os.Bundle
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.internal.bridges.js.features.JsFeatureRegistry
import com.vk.superapp.browser.ui.VkBrowserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VkChangePhoneFragmentTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // The feature handler registry is shared, so it is cleared after each test; otherwise
        // handlers from one activity would remain for the next.
        JsFeatureRegistry.handlers.clear()
    }

    /** Opens the change-phone page as the router's startChangePhone does, listening to the bus first. */
    private fun open(results: MutableList<VkChangePhoneResult>) =
        ChangePhoneResultBus.observeResults().subscribe { results += it }.let {
            // The page address is passed under "key_url" in the fragment's arguments.
            val args = Bundle().apply { putString("key_url", "http://127.0.0.1:8080/account/#/phone-change") }
            val intent = VkBrowserActivity.createFragmentIntent(context, VkChangePhoneFragment::class.java, args)
            Robolectric.buildActivity(VkBrowserActivity::class.java, intent).setup()
        }

    @Test
    fun pageReportingTheNewNumberClosesTheScreenWithSuccess() {
        val results = ArrayList<VkChangePhoneResult>()
        val controller = open(results)
        val fragment = controller.get().supportFragmentManager.fragments.single() as VkChangePhoneFragment
        val webView = fragment.browserView.webView!!
        // The page's bridge is the object the WebView registered under the name "AndroidBridge".
        val bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge") as JsVkBrowserBridge

        // A custom message with action "phone" carries the new number in payload.phone.
        bridge.VKWebAppSendCustomMessage("""{"action":"phone","payload":{"phone":"+7 *** *** 12 34"}}""")

        assertTrue(controller.get().isFinishing)
        // Destroying the finished screen must not add a second result; the list below must hold
        // the success alone.
        controller.destroy()
        assertEquals(listOf(VkChangePhoneResult.Success("+7 *** *** 12 34")), results)
    }

    @Test
    fun screenClosedWithoutANewNumberReportsError() {
        val results = ArrayList<VkChangePhoneResult>()
        // Destroying the screen with no number reported publishes exactly one Error.
        open(results).destroy()
        assertEquals(listOf<VkChangePhoneResult>(VkChangePhoneResult.Error), results)
    }
}
