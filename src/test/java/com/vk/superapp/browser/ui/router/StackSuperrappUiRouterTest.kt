/*
 * Tests the stack router's app launching and its permission sheet, using an anonymous subclass
 * that stubs three members. openApp is checked against the order of registered fragments and the
 * listener calls it makes. With no fragment registered, only background is reported. When the
 * browser starts from the newest fragment, success is reported. For a blocked app, only start is
 * reported. The permission sheet is found in the fragment's child manager under
 * confirmation_screen, and each button press must reach the callback once.
 */
package com.vk.superapp.browser.ui.router

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.bridge2.SuperappUiBridge
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkBrowserFragment
import dialogconfig.PermissionDialogConfig
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import permissionsheet.PermissionBottomSheet
import superapp.api.dto.WebAppEmbeddedUrl

@RunWith(RobolectricTestRunner::class)
class StackSuperrappUiRouterTest {

    private val router: StackSuperrappUiRouter<Fragment> = object : StackSuperrappUiRouter<Fragment>() {
        override fun showVerificationAccount(context: Context?, service: String) {}
        override fun openVkPay(appId: String?, action: String?, params: String) {}
        override fun showDebugLogs(context: Context) {}
    }

    /**
     * The app is installed and not blocked, so openApp can launch it; the blocked case uses a copy
     * with isBlocked set.
     */
    private val app = WebApiApplication(
        id = 51, title = "Chess", icon = WebImage(emptyList()),
        webViewUrl = "http://127.0.0.1:8080/app51", isInstalled = true
    )

    private fun screen(): Fragment = hostScreen(Fragment())

    /**
     * Records listener calls as strings in call order, so one list comparison checks both which
     * calls happened and their sequence.
     */
    private class Events : SuperappUiBridge.LoadListener {
        val list = mutableListOf<String>()
        override fun onStart() { list += "start" }
        override fun onFailure() { list += "failure" }
        override fun onSuccess() { list += "success" }
        override fun onBackground() { list += "background" }
    }

    @Test
    fun openAppStartsTheBrowserFromTheNewestScreenElseReportsBackground() {
        val events = Events()
        // No screen yet: nothing can be started.
        router.openApp(app, WebAppEmbeddedUrl("http://127.0.0.1:8080/app51#start", null), 0L, null, events)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("background"), events.list)

        // hostScreen builds a new activity for each fragment, so the activity that received the
        // intent shows which fragment the router chose.
        val older = screen()
        val newer = screen()
        // Registration order decides which fragment is newest; newer is added last.
        router.addFragment(older)
        router.addFragment(newer)
        router.openApp(app, WebAppEmbeddedUrl("http://127.0.0.1:8080/app51#start", null), 0L, null, events)
        ShadowLooper.idleMainLooper()

        val started = shadowOf(newer.requireActivity()).nextStartedActivity
        assertEquals(VkBrowserActivity::class.java.name, started.component?.className)
        // The older fragment's activity must have started nothing.
        assertNull(shadowOf(older.requireActivity()).nextStartedActivity)
        assertEquals(listOf("background", "success"), events.list)

        // A blocked app is not opened: only the start is told.
        router.openApp(app.copy(isBlocked = true), WebAppEmbeddedUrl("x", null), 0L, null, events)
        ShadowLooper.idleMainLooper()
        // Nothing is started for the blocked copy, and the list gains start with neither success
        // nor failure after it.
        assertNull(shadowOf(newer.requireActivity()).nextStartedActivity)
        assertEquals(listOf("background", "success", "start"), events.list)
    }

    @Test
    fun openAppWithoutLaunchDataOrListenerStartsTheAppAtItsOwnPage() {
        val fragment = screen()
        router.addFragment(fragment)

        // With no embedded URL and no listener, the started intent's args are expected to carry
        // the app's own webViewUrl under KEY_URL.
        router.openApp(app, null, 0L, null, null)
        ShadowLooper.idleMainLooper()

        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(VkBrowserActivity::class.java.name, started.component?.className)
        assertEquals(app.webViewUrl, started.getBundleExtra("args")?.getString(VkBrowserFragment.KEY_URL))
    }

    @Test
    fun permissionSheetReportsTheUsersAnswer() {
        val fragment = screen()
        router.addFragment(fragment)
        val answers = mutableListOf<String>()
        val callback = object : PermissionDialogConfig.Callback {
            override fun onAccept() { answers += "accept" }
            override fun onDecline() { answers += "decline" }
            override fun onCancel() { answers += "cancel" }
        }

        // For CloseEvent the sheet shows the email permission title, and pressing confirm should
        // call onAccept.
        router.showPermissionSheet(SuperappUiBridge.UiEvent.CloseEvent, callback)
        ShadowLooper.idleMainLooper()
        var sheet = fragment.childFragmentManager.findFragmentByTag("confirmation_screen") as PermissionBottomSheet
        var dialog = sheet.requireDialog()
        assertEquals(fragment.getString(R.string.vk_apps_permissions_email_title), dialog.findViewById<TextView>(R.id.title).text.toString())
        dialog.findViewById<TextView>(R.id.menu_confirm).performClick()
        ShadowLooper.idleMainLooper()
        // After confirm the dialog is no longer showing, so the sheet and dialog are looked up
        // again for the second event.
        assertFalse(dialog.isShowing)

        router.showPermissionSheet(SuperappUiBridge.UiEvent.RecommendationEvent("Recommend Chess", "to friends"), callback)
        ShadowLooper.idleMainLooper()
        sheet = fragment.childFragmentManager.findFragmentByTag("confirmation_screen") as PermissionBottomSheet
        dialog = sheet.requireDialog()
        // For a RecommendationEvent the dismiss button reads the cancel-request string, and
        // pressing it should call onDecline.
        val decline = dialog.findViewById<TextView>(R.id.menu_dismiss)
        assertEquals(fragment.getString(R.string.vk_apps_cancel_request), decline.text.toString())
        decline.performClick()
        ShadowLooper.idleMainLooper()

        // Exactly one answer is expected per sheet, in order, and onCancel is never called because
        // each sheet was closed by a button.
        assertEquals(listOf("accept", "decline"), answers)
    }
}
