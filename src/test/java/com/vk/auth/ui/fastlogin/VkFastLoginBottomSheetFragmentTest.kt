/*
 * Checks the fast login bottom sheet as its Builder shows it. The first case lists two services
 * and expects the sheet's dialog to show a fast login view with two buttons in the service row.
 * The second lists only VK and taps its button, then builds the OAuth activity the tap started. It
 * waits until that activity starts a view intent, and checks the page's path and redirect_uri. The
 * auth library's state is saved when the test instance is built and restored after each test.
 */
package com.vk.auth.ui.fastlogin

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.vk.auth.SavedAuthLib
import com.vk.auth.main.VkClientAuthActivity
import com.vk.auth.startAuthLib
import com.vk.superapp.api.core.startSdk
import games.my.cloud.ServerSettings
import games.my.cloud.idleUntil
import org.junit.After
import org.junit.Rule
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.VkOAuthContainerView
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The sheet as its openers show it: the fast login screen with the services they offer; VK's opens its sign-in page. */
@RunWith(RobolectricTestRunner::class)
class VkFastLoginBottomSheetFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val saved = SavedAuthLib()

    @get:Rule
    val settings = ServerSettings()

    @After
    fun restore() = saved.restore()

    /**
     * Depth-first search returning the first view of the given type, or null when none matches.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun builderShowsTheFastLoginScreenWithTheOfferedServices() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()

        val builder = VkFastLoginBottomSheetFragment.Builder()
        builder.a = listOf(VkOAuthService.OK, VkOAuthService.MAILRU)
        // show both adds the fragment under this tag and returns it.
        val sheet = builder.show(activity.supportFragmentManager, "ShortcutAuth")
        activity.supportFragmentManager.executePendingTransactions()
        // Runs posted work so that the dialog is showing and the service buttons are laid out
        // before they are counted.
        ShadowLooper.idleMainLooper()

        assertTrue(sheet.dialog!!.isShowing)
        val content = sheet.requireView()
        assertNotNull(find(content, VkFastLoginView::class.java))
        val row = find(content, VkOAuthContainerView::class.java)!!.findViewById<LinearLayout>(R.id.oauth_container_layout_container)
        assertEquals(2, row.childCount)
    }

    @Test
    fun vkButtonOpensTheVkSignInPage() {
        // Reads the rule's server before the SDK and auth library start; the value itself is
        // discarded.
        settings.server
        startSdk()
        startAuthLib(app)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val builder = VkFastLoginBottomSheetFragment.Builder()
        builder.a = listOf(VkOAuthService.VK)
        val sheet = builder.show(activity.supportFragmentManager, "fastLogin")
        activity.supportFragmentManager.executePendingTransactions()

        find(sheet.requireView(), VkOAuthContainerView::class.java)!!.findViewById<LinearLayout>(R.id.oauth_container_layout_container)
            .getChildAt(0).performClick()
        // The tap records an intent on the application; the OAuth activity is built from it.
        val host = Robolectric.buildActivity(VkClientAuthActivity.OauthActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The host opens the page asynchronously, so this waits until it has started a view intent
        // for result.
        idleUntil { shadowOf(host).peekNextStartedActivityForResult()?.intent?.action == Intent.ACTION_VIEW }

        val page = shadowOf(host).nextStartedActivityForResult.intent.data!!
        // substringBefore("?") drops the query, so only the server's base URL plus "/authorize" is
        // compared.
        assertEquals(settings.server.baseUrl() + "/authorize", page.toString().substringBefore("?"))
        assertEquals("vkauth-${app.packageName}://authorize", page.getQueryParameter("redirect_uri"))
    }
}
