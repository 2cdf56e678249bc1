package com.vk.auth.ui.fastlogin

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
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

/** The sheet as its openers show it: the fast login screen with the services they offer. */
@RunWith(RobolectricTestRunner::class)
class VkFastLoginBottomSheetFragmentTest {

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
        val sheet = builder.show(activity.supportFragmentManager, "ShortcutAuth")
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()

        assertTrue(sheet.dialog!!.isShowing)
        val content = sheet.requireView()
        assertNotNull(find(content, VkFastLoginView::class.java))
        val row = find(content, VkOAuthContainerView::class.java)!!.findViewById<LinearLayout>(R.id.oauth_container_layout_container)
        assertEquals(2, row.childCount)
    }
}
