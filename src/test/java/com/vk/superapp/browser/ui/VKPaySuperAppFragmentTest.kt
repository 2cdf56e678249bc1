/*
 * Checks the pay fragment that the superapp router opens. openPay builds a router with empty ban
 * and debug hooks, gives it a host fragment and asks it to open the pay screen. It then builds the
 * browser activity from the intent the host started for a result. The PlainLinkRouter rule wraps
 * each test. The tests read the loaded URL, the orientation, the contact-picker flow and how links
 * are routed.
 */
package com.vk.superapp.browser.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.provider.ContactsContract
import androidx.fragment.app.Fragment
import com.vk.superapp.browser.internal.bridges.js.VkPayJsBridge
import com.vk.superapp.browser.ui.router.BaseBrowserSuperrappUiRouter
import com.vk.superapp.browser.ui.router.hostScreen
import com.vk.superapp.core.api.models.BanInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The VK Pay screen that the router opens: its page, its contact picker and the links it hands on. */
@RunWith(RobolectricTestRunner::class)
class VKPaySuperAppFragmentTest {

    @get:Rule
    val linkRouter = PlainLinkRouter()

    private fun openPay(): VKPaySuperAppFragment {
        val router = object : BaseBrowserSuperrappUiRouter() {
            override fun showBanInfo(banInfo: BanInfo?) {}
            override fun showDebugLogs(context: android.content.Context) {}
        }
        val host = hostScreen(Fragment()).also { router.addFragment(it) }
        router.openVkPay("7", "pay", "&x=1")
        // Runs pending main-thread work before the intent the host started is read.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(host.requireActivity()).nextStartedActivityForResult.intent
        val activity = Robolectric.buildActivity(VkBrowserActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.fragments.single() as VKPaySuperAppFragment
    }

    /**
     * Idles the main looper, then takes the last script the web view ran. It cuts out the JSON
     * between the VKWebAppEvent name and the closing "));" and returns that JSON's detail object.
     * A script of any other shape makes the JSONObject constructor throw.
     */
    private fun lastEvent(fragment: VKPaySuperAppFragment): JSONObject {
        shadowOf(Looper.getMainLooper()).idle()
        val script = shadowOf(fragment.browserView.webView).lastEvaluatedJavascript
        return JSONObject(script.substringAfter("'VKWebAppEvent', ").removeSuffix("));")).getJSONObject("detail")
    }

    @Test
    fun payPageOpensAndPicksAContact() {
        val fragment = openPay()
        val webView = fragment.browserView.webView!!
        // The hash holds openVkPay's three arguments, URL-encoded into a single query value.
        assertEquals("https://web-view.vkpay.io/?hash=aid%3D7%26action%3Dpay%26x%3D1", shadowOf(webView).lastLoadedUrl)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, fragment.requireActivity().requestedOrientation)

        // The permission is granted up front, so the contacts call below is expected to start the
        // picker directly.
        shadowOf(fragment.requireActivity().application).grantPermissions(Manifest.permission.READ_CONTACTS)
        val bridge = shadowOf(webView).getJavascriptInterface("AndroidBridge") as VkPayJsBridge
        bridge.VKWebAppOpenContacts("{}")
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(fragment.requireActivity()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.data)

        // The user came back without a contact: the page is told the picker closed.
        @Suppress("DEPRECATION")
        fragment.onActivityResult(21, Activity.RESULT_CANCELED, null)
        // A cancelled result with no data reaches the page as a closed event, not as a picked
        // contact.
        val event = lastEvent(fragment)
        assertEquals("VKWebAppContactsClosed", event.getString("type"))
        assertEquals("Cancelled", event.getJSONObject("data").getString("error_description"))
    }

    @Test
    fun linksOutsideThePayHostOpenOutside() {
        val fragment = openPay()
        val callbacks = fragment.createBrowserCallbacks()
        // false keeps a URL on the pay host inside the web view. true means the fragment handled
        // the URL itself by starting an outside view.
        assertFalse(callbacks.shouldOverrideUrl("https://web-view.vkpay.io/next"))
        assertTrue(callbacks.shouldOverrideUrl("https://example.org/offer"))
        val started = shadowOf(fragment.requireActivity())
        // Other activities may have started first, so the started intents are drained until the
        // ACTION_VIEW one. The sequence ends on null, and first throws if no such intent was
        // started.
        val view = generateSequence { started.nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("https://example.org/offer", view.dataString)
    }
}
