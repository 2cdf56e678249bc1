/*
 * Opens VkChangePasswordActivity from a browser-activity intent carrying service_vk_id, after a
 * session for user 4077 is set up, and checks the outcome by user id. With matching ids, the test
 * invokes the "pass_change" handler straight from JsFeatureRegistry in place of the page's
 * message. It expects result 1, RESULT_OK and an emptied registry. With a different id, the
 * activity must finish with RESULT_FIRST_USER without registering the handler. signOut destroys
 * the host and clears the shared registry so no handler leaks into later tests.
 */
package com.vk.auth.changepassword

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.fragment.app.Fragment
import com.vk.api.sdk.VK
import com.vk.dto.common.id.UserId
import com.vk.superapp.browser.internal.bridges.js.features.JsFeatureRegistry
import com.vk.superapp.browser.ui.VkBrowserActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The change-password page host: only for the signed-in user, closed with OK once the page reports the change. */
@RunWith(RobolectricTestRunner::class)
class VkChangePasswordActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private var host: org.robolectric.android.controller.ActivityController<VkChangePasswordActivity>? = null

    /**
     * VkBrowserActivity.create builds the intent with a plain Fragment class, and setClass then
     * retargets it, so it keeps whatever extras create put in. The controller is kept in host for
     * teardown.
     */
    private fun open(userId: Long) = Robolectric.buildActivity(
        VkChangePasswordActivity::class.java,
        Intent(VkBrowserActivity.create(app, Fragment::class.java, null))
            .setClass(app, VkChangePasswordActivity::class.java)
            .putExtra("service_vk_id", userId)
    ).setup().also { host = it }

    @After
    fun signOut() {
        host?.pause()?.stop()?.destroy()
        JsFeatureRegistry.handlers.clear()
        VK.c.a()
    }

    @Test
    fun pageReportingTheChangeClosesWithOk() {
        VK.f(UserId(4077L), "token-4077", null, 0, System.currentTimeMillis())
        val controller = open(4077L)

        // What the page's custom message "pass_change" reaches through the browser bridge.
        val answer = JsFeatureRegistry.handlers["pass_change"]!!.invoke(JSONObject().put("changed", true))

        assertEquals(1, answer!!.getInt("result"))
        assertTrue(controller.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).resultCode)
        // An empty registry after success shows the activity removes its handler once the change
        // is reported.
        assertTrue(JsFeatureRegistry.handlers.isEmpty())
    }

    @Test
    fun anotherUsersIdClosesAtOnce() {
        VK.f(UserId(4077L), "token-4077", null, 0, System.currentTimeMillis())
        val controller = open(9000L)

        assertTrue(controller.get().isFinishing)
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(controller.get()).resultCode)
        assertNull(JsFeatureRegistry.handlers["pass_change"])
    }
}
