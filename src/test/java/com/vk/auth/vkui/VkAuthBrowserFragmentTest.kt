package com.vk.auth.vkui

import android.net.Uri
import com.vk.api.sdk.VK
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.api.models.BanInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ban page: its address and the session its page is given. */
@RunWith(RobolectricTestRunner::class)
class VkAuthBrowserFragmentTest {

    private fun banPage(banInfo: BanInfo?) = VkAuthBrowserFragment().apply {
        arguments = VkAuthBrowserFragment.createBanBundle(banInfo)
    }

    @Test
    fun banPageOpensTheBlockedPageWithTheBannedUsersToken() {
        val page = banPage(BanInfo("Ann", "blocked", "ban-token", "ban-secret"))

        val url = Uri.parse(page.arguments!!.getString(VkBrowserFragment.KEY_URL))
        assertEquals("/blocked", url.path)
        assertEquals("Ann", url.getQueryParameter("first_name"))

        val session = page.createJsBridge().getAuthData()
        assertEquals("ban-token", session.accessToken)
        assertEquals("ban-secret", session.secret)
    }

    @Test
    fun banPageWithoutBanInfoKeepsTheSignedInSession() {
        VK.c.a()
        val page = banPage(null)

        val url = Uri.parse(page.arguments!!.getString(VkBrowserFragment.KEY_URL))
        assertEquals("", url.getQueryParameter("first_name"))
        // No token in the bundle: the page gets the session the bridge had (here: no one signed in).
        assertEquals("", page.createJsBridge().getAuthData().accessToken)
    }
}
