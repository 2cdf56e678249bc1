/*
 * Checks VkOAuthContainerView with five services. The row shows three service buttons, the first
 * image-only, plus a "more" button that opens a popup listing the other two. Clicks on the row and
 * on the popup list both reach oAuthServiceClickListener, and choosing from the popup closes it.
 */
package com.vk.auth.ui

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.vk.auth.oauth.VkOAuthService
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The sign-in services row: three buttons and "more" for five services; the popup offers the other two. */
@RunWith(RobolectricTestRunner::class)
class VkOAuthContainerViewTest {

    /**
     * Depth-first search for the first ListView under a view, so the test doesn't depend on how
     * deeply the popup nests its list.
     */
    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun buttonsAndMorePopupReportTheChosenService() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The AppCompat theme is set on the activity before setup(), so it is in place when the
        // activity is created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val view = VkOAuthContainerView(activity, null)
        activity.setContentView(view)
        val chosen = ArrayList<VkOAuthService>()
        view.oAuthServiceClickListener = { chosen += it }

        view.setOAuthServices(
            listOf(VkOAuthService.VK, VkOAuthService.OK, VkOAuthService.MAILRU, VkOAuthService.ESIA, VkOAuthService.YANDEX)
        )
        val row = view.findViewById<LinearLayout>(R.id.oauth_container_layout_container)
        // Worked case: five services give four children, VK, OK and MAILRU at 0 to 2, then "more"
        // at index 3.
        assertEquals(4, row.childCount)
        assertTrue((row.getChildAt(0) as VkExternalServiceLoginButton).onlyImage)
        row.getChildAt(1).performClick()
        assertEquals(listOf(VkOAuthService.OK), chosen)

        row.getChildAt(3).performClick()
        // The popup is shown through the main looper, so the looper is idled before the latest
        // popup is read.
        ShadowLooper.idleMainLooper()
        val popup = shadowOf(activity.application).latestPopupWindow
        assertTrue(popup.isShowing)
        val list = findList(popup.contentView)!!
        assertEquals(2, list.adapter.count)
        // The popup lists the services left out of the row in their given order, ESIA then YANDEX.
        assertEquals(VkOAuthServiceInfo.ESIA, list.adapter.getItem(0))
        // Position 1 is YANDEX; the click must report it and dismiss the popup.
        list.performItemClick(list, 1, 1L)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(VkOAuthService.OK, VkOAuthService.YANDEX), chosen)
        assertFalse(popup.isShowing)
    }
}
