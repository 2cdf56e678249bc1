/*
 * Puts an AnsweringMenu into the activity before it is created, then drives the floating menu by
 * taps alone. The first tap on the expand control reveals all six entries. The test then taps each
 * entry except quit and checks three things: each tap reached the menu as a toggle to true, the
 * menu's echoed report set the matching activity flag, and each icon switched. The menu goes into
 * PlaykeyMainActivity's private overlayMenu_ field by reflection, so the activity uses it from
 * creation on.
 */
package net.dranevik.android

import android.content.Intent
import android.view.View
import games.my.cloud.feature_player.PlayKeyCloudActivity
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer

/** The floating menu's taps reach the stream's menu, and its answers switch the entries' states and icons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = games.my.cloud.ThisApp::class, shadows = [PlayerMenuTogglesTest.NoNativeCodeLoader::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class PlayerMenuTapsTest {

    /** The stream's menu as the native side answers it: each toggle it is told is reported back as done. */
    private class AnsweringMenu : OverlayMenuImpl() {
        /**
         * Each request is recorded as "name value" in call order, so the test can compare the
         * whole sequence at once.
         */
        val told = mutableListOf<String>()
        /**
         * Each override reports the same value back through the matching on...Toggle call, so one
         * tap covers both directions: the request out and the report in.
         */
        override fun toggleVirtualKeyboard(enabled: Boolean) { told += "keyboard $enabled"; onVirtualKeyboardToggle(enabled) }
        override fun toggleDebugConsole(enabled: Boolean) { told += "console $enabled"; onDebugConsoleToggle(enabled) }
        override fun toggleVirtualGamepad(enabled: Boolean) { told += "gamepad $enabled"; onVirtualGamepadToggle(enabled) }
        override fun toggleConfigurator(enabled: Boolean) { told += "configurator $enabled"; onConfiguratorToggle(enabled) }
        override fun toggleVideoStretch(enabled: Boolean) { told += "stretch $enabled"; onVideoStretchToggle(enabled) }
    }

    @Test
    fun theExpandRevealsTheEntriesAndEachTapTogglesItsEntry() {
        CloudBackend.registerOn(StubServer.shared())
        StubServer.shared().mrgs.register("1", "local-secret", "games.my.cloud.tv")
        val controller = Robolectric.buildActivity(PlayKeyCloudActivity::class.java, Intent().putExtra("withOverlay", true))
        val menu = AnsweringMenu()
        // This must happen between buildActivity, which creates the instance, and setup(), which
        // runs onCreate; set any later, the activity would already hold its own menu.
        PlaykeyMainActivity::class.java.getDeclaredField("overlayMenu_").apply { isAccessible = true }.set(controller.get(), menu)
        val activity = controller.setup().get()
        val binding = activity.menuBinding!!
        val entries = listOf(binding.menuKeyboard, binding.menuConsole, binding.menuVirtualGamepad, binding.menuConfigurator,
            binding.menuVideoStretch, binding.menuQuit)

        // Expanding first is required, since entries tapped while hidden would not be part of what
        // the walk checks.
        binding.menuExpand.performClick()
        // Mapping every entry to VISIBLE builds a six-element expected list, so all visibilities
        // are compared in one assertion.
        assertEquals(entries.map { View.VISIBLE }, entries.map { it.visibility })
        // A toggle folds the menu back (updateMenuState), so each next entry is revealed again before its tap.
        entries.dropLast(1).forEach { if (binding.menuQuit.visibility != View.VISIBLE) binding.menuExpand.performClick(); it.performClick() }

        // Each of the five toggles was tapped exactly once, so each request carries true, in the
        // order of the entries list.
        assertEquals(listOf("keyboard true", "console true", "gamepad true", "configurator true", "stretch true"), menu.told)
        assertEquals(listOf(true, true, true, true, true), with(activity) {
            listOf(keyboardEnabled, consoleEnabled, virtualGamepadEnabled, configuratorEnabled, videoStretchEnabled) })
        // Video stretch is expected to show its _off icon while stretch is enabled, the reverse of
        // the other four entries; PlayerMenuTogglesTest asserts the same pairing.
        assertEquals(listOf(R.drawable.ic_playkey_menu_key_on, R.drawable.ic_playkey_menu_console_on, R.drawable.ic_playkey_menu_gamepad_v2_on,
            R.drawable.ic_playkey_menu_configurator_on, R.drawable.ic_playkey_menu_video_stretch_off),
            entries.dropLast(1).map { shadowOf(it.drawable).createdFromResId })
        controller.stop().destroy()
    }
}
