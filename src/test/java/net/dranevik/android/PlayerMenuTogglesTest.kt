/*
 * Checks that stretch and keyboard reports, called on the activity's TwoWayOverlayMenu, switch the
 * activity's flag and the entry's icon in both directions. The player tests of this package all
 * name NoNativeCodeLoader in their @Config, so NativeActivity's own creation is skipped on the
 * test host. startPlayer registers the backend and SDK keys on the shared server, then builds and
 * sets up the activity with its overlay. Each test stops and destroys the controller it got.
 */
package net.dranevik.android

import android.app.NativeActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowActivity
import stub.server.CloudBackend
import stub.server.StubServer

/** The stream's toggles, as the native menu reports them, reach the floating menu. */
@RunWith(RobolectricTestRunner::class)
// The player takes its repository from the manifest's application, which starts the SDK (as in the start).
@Config(application = games.my.cloud.ThisApp::class, shadows = [PlayerMenuTogglesTest.NoNativeCodeLoader::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class PlayerMenuTogglesTest {

    /** NativeActivity loads its code through the device's dex class loader, which the test host lacks. */
    @Implements(NativeActivity::class)
    class NoNativeCodeLoader : ShadowActivity() {
        @Implementation
        protected fun onCreate(savedInstanceState: Bundle?) {
        }
    }

    /**
     * Registration comes before buildActivity(...).setup(), because setup() runs onCreate, start
     * and resume at once.
     */
    private fun startPlayer(): ActivityController<PlayKeyCloudActivity> {
        CloudBackend.registerOn(StubServer.shared())
        StubServer.shared().mrgs.register("1", "local-secret", "games.my.cloud.tv")
        // The controller is returned rather than the activity, so the caller can stop and destroy
        // it.
        return Robolectric.buildActivity(PlayKeyCloudActivity::class.java, Intent().putExtra("withOverlay", true)).setup()
    }

    @Test
    fun stretchReportedByTheMenuSwitchesTheStateAndTheIcon() {
        val controller = startPlayer()
        val activity = controller.get()
        val menu = activity.menu as TwoWayOverlayMenu

        menu.onVideoStretchToggle(true)
        assertTrue(activity.videoStretchEnabled)
        // With stretch enabled the entry is expected to show the _off icon, and with it disabled
        // the _on icon.
        assertEquals(R.drawable.ic_playkey_menu_video_stretch_off, shadowOf(activity.menuBinding!!.menuVideoStretch.drawable).createdFromResId)

        menu.onVideoStretchToggle(false)
        assertFalse(activity.videoStretchEnabled)
        assertEquals(R.drawable.ic_playkey_menu_video_stretch_on, shadowOf(activity.menuBinding!!.menuVideoStretch.drawable).createdFromResId)
        controller.stop().destroy()
    }

    @Test
    fun keyboardReportedByTheMenuSwitchesTheStateAndTheIcon() {
        val controller = startPlayer()
        val activity = controller.get()
        val menu = activity.menu as TwoWayOverlayMenu
        val key = activity.menuBinding!!.menuKeyboard

        menu.onVirtualKeyboardToggle(true)
        assertTrue(activity.keyboardEnabled)
        assertEquals(R.drawable.ic_playkey_menu_key_on, shadowOf(key.drawable).createdFromResId)
        // The keyboard entry is asserted visible right after the report, even though the menu was
        // never expanded in this test.
        assertEquals(View.VISIBLE, key.visibility)

        menu.onVirtualKeyboardToggle(false)
        assertFalse(activity.keyboardEnabled)
        assertEquals(R.drawable.ic_playkey_menu_key_off, shadowOf(key.drawable).createdFromResId)
        controller.stop().destroy()
    }
}
