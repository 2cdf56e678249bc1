/*
 * Drives the page's VKWebAppCopyText call through the JS bridge of a signed-in app opened under
 * the MiniAppPage rule. Each test checks two things: the event the page received and the system
 * clipboard. A call with a text key must answer with a result of true and leave that text as the
 * clipboard's first item. A call whose JSON has no text key must answer with the missing-params
 * error and leave the clipboard without any clip.
 */
package com.vk.superapp.browser.ui

import android.content.ClipboardManager
import android.content.Context
import com.vk.superapp.core.errors.VkAppsErrors
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A mini app's page copies text (VKWebAppCopyText): the screen's COPY_TEXT command puts it on the clipboard. The API
 * core builds one manager per process, so this runs in a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.ui.copytext"])
class VkBrowserCopyTextTest {
    @get:Rule
    val page = MiniAppPage()
    private val server = page.server

    /**
     * Looked up again on each call from the Robolectric application, so each assertion reads the
     * clipboard as it is after the bridge call.
     */
    private fun clipboard() = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @Test
    fun copiedTextReachesTheClipboard() {
        val webView = openSignedIn(server, "copy-user", 61, "Quiz").webView()
        bridgeOf(webView).VKWebAppCopyText("""{"text": "promo-61"}""")
        assertEquals(true, lastPageEvent(webView, "VKWebAppCopyTextResult").getJSONObject("data").getBoolean("result"))
        assertEquals("promo-61", clipboard().primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun callWithoutTextIsRefused() {
        val webView = openSignedIn(server, "copy-user2", 62, "Quiz").webView()
        bridgeOf(webView).VKWebAppCopyText("""{"value": "x"}""")
        val failed = lastPageEvent(webView, "VKWebAppCopyTextFailed").getJSONObject("data")
        assertEquals(VkAppsErrors.Client.MISSING_PARAMS.code, failed.getJSONObject("error_data").getInt("error_code"))
        // The refused call is checked on both sides: the page gets the error code, and nothing at
        // all was put on the clipboard.
        assertEquals(false, clipboard().hasPrimaryClip())
    }
}
