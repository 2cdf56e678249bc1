/*
 * Checks that the browser router, once given a host fragment, starts three screens from that
 * fragment's activity: the friends picker for a result, the catalog directly, and a VK Pay browser
 * screen for a result. The anonymous subclass stubs its two remaining members with empty bodies.
 * screen() builds the host and registers it with the router in one step.
 */
package com.vk.superapp.browser.ui.router

import android.content.Context
import androidx.fragment.app.Fragment
import com.vk.superapp.apps.SuperappCatalogActivity
import com.vk.superapp.browser.internal.ui.friends.VkFriendsPickerActivity
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.core.api.models.BanInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The browser router opens its screens (friends picker, catalog, VK Pay) from the newest screen of the host. */
@RunWith(RobolectricTestRunner::class)
class BaseBrowserSuperrappUiRouterTest {

    private val router = object : BaseBrowserSuperrappUiRouter() {
        override fun showBanInfo(banInfo: BanInfo?) {}
        override fun showDebugLogs(context: Context) {}
    }

    /**
     * Registers the newly added host with the router, so intents started from it land in this
     * host's shadow activity.
     */
    private fun screen(): Fragment = hostScreen(Fragment()).also { router.addFragment(it) }

    @Test
    fun opensPickerCatalogAndVkPay() {
        val host = screen()
        val activity = shadowOf(host.requireActivity())

        router.pickFriends(true)
        // The picker and pay screens are read only after the looper is idled, while the catalog
        // start is read right after the call.
        ShadowLooper.idleMainLooper()
        val picker = activity.nextStartedActivityForResult.intent
        assertEquals(VkFriendsPickerActivity::class.java.name, picker.component?.className)
        assertTrue(picker.getBooleanExtra("isMulti", false))

        router.openGames(host.requireActivity())
        assertEquals(SuperappCatalogActivity::class.java.name, activity.nextStartedActivity.component?.className)

        // appId 7, action pay and params &x=1 are joined as aid=7&action=pay&x=1 and
        // percent-encoded into the hash query parameter, as the next assertion expects.
        router.openVkPay("7", "pay", "&x=1")
        ShadowLooper.idleMainLooper()
        val pay = activity.nextStartedActivityForResult.intent
        assertEquals(VkBrowserActivity::class.java.name, pay.component?.className)
        val args = pay.getBundleExtra("args")!!
        assertEquals("https://web-view.vkpay.io/?hash=aid%3D7%26action%3Dpay%26x%3D1", args.getString("key_url"))
        assertEquals(7131443L, args.getLong("key_application_id"))
    }
}
