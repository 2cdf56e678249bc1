/*
 * Starts the player activity with its overlay against the shared stub server, then calls the
 * console report on the activity's menu the way the native side would. After each report it checks
 * that the activity's consoleEnabled flag and the console entry's icon follow the reported value.
 * The menu has to be cast to TwoWayOverlayMenu, because onDebugConsoleToggle is called on that
 * type.
 */
package net.dranevik.android

import android.content.Intent
import games.my.cloud.feature_player.PlayKeyCloudActivity
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer

/** The debug console toggle the native menu reports reaches the floating menu (through CallbackDelegate). */
@RunWith(RobolectricTestRunner::class)
@Config(application = games.my.cloud.ThisApp::class, shadows = [PlayerMenuTogglesTest.NoNativeCodeLoader::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class PlayerConsoleToggleTest {

    @Test
    fun consoleReportedByTheMenuSwitchesTheStateAndTheIcon() {
        // Backend and SDK keys go on the shared server before setup(), which runs the activity's
        // creation against that server.
        CloudBackend.registerOn(StubServer.shared())
        StubServer.shared().mrgs.register("1", "local-secret", "games.my.cloud.tv")
        val controller = Robolectric.buildActivity(PlayKeyCloudActivity::class.java, Intent().putExtra("withOverlay", true)).setup()
        val activity = controller.get()
        val menu = activity.menu as TwoWayOverlayMenu
        // menuBinding is dereferenced with !!, so the test relies on setup() having filled it.
        val console = activity.menuBinding!!.menuConsole

        menu.onDebugConsoleToggle(true)
        assertTrue(activity.consoleEnabled)
        // The shadow's createdFromResId names the drawable resource the entry's icon was loaded
        // from, so the asserted icon is compared by resource id.
        assertEquals(R.drawable.ic_playkey_menu_console_on, shadowOf(console.drawable).createdFromResId)

        menu.onDebugConsoleToggle(false)
        assertFalse(activity.consoleEnabled)
        assertEquals(R.drawable.ic_playkey_menu_console_off, shadowOf(console.drawable).createdFromResId)
        // Stopping and destroying the controller ends the activity, so it does not outlive the
        // test.
        controller.stop().destroy()
    }
}
