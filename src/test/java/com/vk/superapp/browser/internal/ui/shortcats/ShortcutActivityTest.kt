/*
 * Drives the shortcut screen end to end against a shared local server. The test creates a user and
 * a token, gives that session to the SDK, and starts the activity with an app id the server does
 * not yet know. It then waits for the error view, registers the app, presses retry, and waits for
 * the browser fragment. Last, it checks the arguments the fragment was given.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import android.content.Intent
import android.os.Looper
import android.view.View
import com.vk.api.sdk.VK
import com.vk.api.sdk.c_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.startSdk
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.ui.VkBrowserFragment
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** A home-screen shortcut's screen: it resolves the app behind the shortcut and runs it; a failed lookup offers a retry. */
@RunWith(RobolectricTestRunner::class)
class ShortcutActivityTest {

    /**
     * Polls what for up to ten seconds, idling the main looper and sleeping 20 ms between checks
     * so that replies from background work can land on the main thread. A timeout returns silently
     * and leaves the next assert to fail.
     */
    private fun waitFor(what: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun shortcutResolvesItsAppAndRunsItAfterARetry() {
        val server = StubServer.shared()
        val account = server.api.addAccount("shortcut-user", "pw", "Ann", "Lee")
        val token = server.api.issueToken(account)
        val session = c_2(0, System.currentTimeMillis(), UserId(account.id), token, null)
        VK.initialize(RuntimeEnvironment.getApplication())
        VK.f(session.a_5, token, null, 0, session.e)
        startSdk().d().h(listOf(session))

        val intent = Intent(RuntimeEnvironment.getApplication(), ShortcutActivity::class.java)
            .putExtra("app_id", 77L).putExtra("ref", "home_screen")
        val activity = Robolectric.buildActivity(ShortcutActivity::class.java, intent).setup().get()
        val error = activity.findViewById<View>(R.id.error)
        // The first lookup fails because app 77 is not yet on the server, so the error view
        // becomes visible.
        waitFor { error.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error.visibility)

        // Unknown to the server until it is added.
        server.api.more.addApp(77, "Chess", "http://localhost:8080/app77")
        activity.findViewById<View>(R.id.error_retry).performClick()
        // After the retry the lookup succeeds, and the browser fragment is added to the mini app
        // container.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.vk_miniapp_container_id) != null }

        val fragment = activity.supportFragmentManager.findFragmentById(R.id.vk_miniapp_container_id) as VkBrowserFragment
        assertEquals(View.GONE, error.visibility)
        val args = fragment.requireArguments()
        assertEquals(77L, args.getParcelable<WebApiApplication>(VkBrowserFragment.KEY_APP)!!.id)
        // The URL is the app's address with vk_app_id, vk_user_id and an empty vk_ref appended.
        // The "home_screen" ref from the intent ends up under KEY_SOURCE instead, as the next
        // assert shows.
        assertEquals("http://localhost:8080/app77?vk_app_id=77&vk_user_id=${account.id}&vk_ref=", args.getString(VkBrowserFragment.KEY_URL))
        assertEquals("home_screen", args.getString(VkBrowserFragment.KEY_SOURCE))
    }
}
