/*
 * Checks the payload call for app 57. The server handler either records the payload and returns 1,
 * or returns 0. The test then reads the success or failure event the page got.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.core.errors.VkAppsErrors
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The page sends a payload to a community (VKWebAppSendPayload). Own sandbox (one API manager a process). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.vk.superapp.browser.ui.payload"])
class PayloadBoxTest {
    @get:Rule
    val page = MiniAppPage()
    private val server = page.server

    private fun send(data: String) = openSignedIn(server, "payload-user", 57, "Bot").webView().also { bridgeOf(it).VKWebAppSendPayload(data) }

    @Test
    fun payloadReachesTheServerAndThePageHearsBack() {
        var sent: String? = null
        page.answer("apps.sendPayload") { _, p -> sent = p["payload"]; 1 }
        val webView = send("""{"group_id": 12, "payload": {"level": 3}}""")
        assertEquals(true, lastPageEvent(webView, "VKWebAppSendPayloadResult").getJSONObject("data").getBoolean("result"))
        // The nested payload object reaches the server re-serialised as compact JSON, without the
        // group_id around it.
        assertEquals("""{"level":3}""", sent)
    }

    @Test
    fun refusedPayloadFails() {
        // A 0 from the server becomes a failure with the unknown-error code, even though the
        // request itself was well formed.
        page.answer("apps.sendPayload") { _, _ -> 0 }
        val failed = lastPageEvent(send("""{"group_id": 12, "payload": "x"}"""), "VKWebAppSendPayloadFailed").getJSONObject("data")
        assertEquals(VkAppsErrors.Client.UNKNOWN_ERROR.code, failed.getJSONObject("error_data").getInt("error_code"))
    }
}
