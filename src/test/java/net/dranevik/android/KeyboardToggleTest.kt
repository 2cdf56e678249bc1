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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowActivity
import stub.server.CloudBackend
import stub.server.StubServer

/** The stream's virtual-keyboard toggle, as the native menu reports it, reaches the floating menu. */
@RunWith(RobolectricTestRunner::class)
@Config(application = games.my.cloud.ThisApp::class, shadows = [KeyboardToggleTest.NoNativeCode::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class KeyboardToggleTest {

    /** NativeActivity loads its code through the device's dex class loader, which the test host lacks. */
    @Implements(NativeActivity::class)
    class NoNativeCode : ShadowActivity() {
        @Implementation
        protected fun onCreate(savedInstanceState: Bundle?) {
        }
    }

    @Test
    fun keyboardReportedByTheMenuSwitchesTheStateAndTheIcon() {
        CloudBackend.registerOn(StubServer.shared())
        StubServer.shared().mrgs.register("1", "local-secret", "games.my.cloud.tv")
        val controller = Robolectric.buildActivity(PlayKeyCloudActivity::class.java, Intent().putExtra("withOverlay", true)).setup()
        val activity = controller.get()
        val menu = activity.menu as TwoWayOverlayMenu
        val key = activity.menuBinding!!.menuKeyboard

        menu.onVirtualKeyboardToggle(true)
        assertTrue(activity.keyboardEnabled)
        assertEquals(R.drawable.ic_playkey_menu_key_on, shadowOf(key.drawable).createdFromResId)
        assertEquals(View.VISIBLE, key.visibility)

        menu.onVirtualKeyboardToggle(false)
        assertFalse(activity.keyboardEnabled)
        assertEquals(R.drawable.ic_playkey_menu_key_off, shadowOf(key.drawable).createdFromResId)
        controller.stop().destroy()
    }
}
