/*
 * Checks AuthErrorRouter.handleAuthError. A ban or a deactivated account returns true and starts
 * VkBrowserActivity hosting VkAuthBrowserFragment, with a page URL built from the error. An
 * IOException returns false, starts nothing and fires neither callback. handle records the success
 * and error callbacks in events so each test can see which one ran. The ban case leaves a waiter
 * on AuthLib, so every registered callback is removed after each test.
 */
package com.vk.auth.handlers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.vkui.VkAuthBrowserFragment
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.core.api.models.BanInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException

/** A sign-in refused for the account's state opens the page that deals with it; other errors stay with the caller. */
@RunWith(RobolectricTestRunner::class)
class AuthErrorRouterTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * The trailing lambda given to the router does nothing here.
     */
    private val router = AuthErrorRouter(activity) {}
    private val events = ArrayList<String>()

    @After
    fun tearDown() = AuthLib.forEachCallback { AuthLib.removeCallback(it) }

    /**
     * Only the success and error callbacks are recorded; the last lambda is not checked.
     */
    private fun handle(error: Throwable) =
        router.handleAuthError(error, VkAuthMetaInfo.EMPTY, { events += "success" }, { events += "error" }, {})

    /**
     * Asserts the started intent targets the browser activity with the auth browser fragment
     * class, then returns key_url from its args bundle; the !! fails the test if either is absent.
     */
    private fun openedPageUrl(): String {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VkBrowserActivity::class.java.name, intent.component!!.className)
        assertEquals(VkAuthBrowserFragment::class.java, intent.getSerializableExtra("fragment_class"))
        return intent.getBundleExtra("args")!!.getString("key_url")!!
    }

    @Test
    fun bannedAccountOpensTheBanPageAndWaitsForItsEnd() {
        assertTrue(handle(AuthException.BannedUserException(BanInfo("Ann", "banned", "t", "s"))))

        val url = openedPageUrl()
        // The ban's name ends up as the page's first_name query parameter.
        assertTrue(url, url.contains("first_name=Ann"))
        // Acts as the page being left: each registered callback gets onAuthBack, and the router's
        // waiter reports it through the error callback only.
        AuthLib.forEachCallback { it.onAuthBack() }
        assertEquals(listOf("error"), events)
    }

    @Test
    fun deactivatedAccountOpensTheRestorePageWithTheLogin() {
        val error = AuthException.DeactivatedUserException("https://x/restore?hash=h1", VkAuthCredentials("ann@mail", null))
        assertTrue(handle(error))

        val url = openedPageUrl()
        // The login goes into the URL encoded, so its @ appears as %40, next to the path and hash
        // taken from the error's URL.
        assertTrue(url, url.contains("/restore") && url.contains("hash=h1") && url.contains("login=ann%40mail"))
    }

    @Test
    fun networkErrorIsLeftToTheCaller() {
        assertFalse(handle(IOException("offline")))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(events.isEmpty())
    }
}
