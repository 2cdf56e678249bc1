/*
 * Checks that ConfirmationBottomSheet maps its two buttons to distinct listener calls. AskSheet
 * supplies both texts, so the dismiss button is shown. Clicking it on one sheet reports onDecline
 * and closes that dialog, and clicking confirm on a second sheet reports onAccept. onCancel must
 * not fire in either case, so events must end as exactly decline then accept.
 */
package com.vk.core.ui.bottomsheet

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.R as MaterialR
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ConfirmationBottomSheetTest {

    /**
     * Unlike the BottomSheetMenu test's sheet, this one gives dismiss text, and menu_dismiss is
     * expected to be VISIBLE.
     */
    class AskSheet : ConfirmationBottomSheet() {
        override fun getConfirmText() = "Allow"
        override fun getDismissText() = "Not now"
    }

    @Test
    fun dismissButtonDeclinesAndConfirmButtonAccepts() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }
            .setup().get()
        val events = mutableListOf<String>()
        val reporter = object : ConfirmationBottomSheet.BottomSheetListener {
            override fun onAccept() { events += "accept" }
            override fun onDecline() { events += "decline" }
            // Also recorded, so a cancel reported by either dismissal would show up in events and
            // fail the final check.
            override fun onCancel() { events += "cancel" }
        }

        val first = AskSheet().apply { listener = reporter }
        first.show(activity.supportFragmentManager, "first")
        ShadowLooper.idleMainLooper()
        val dialog = first.requireDialog()
        val decline = dialog.findViewById<TextView>(R.id.menu_dismiss)
        assertEquals(View.VISIBLE, decline.visibility)
        decline.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)

        // A new sheet is needed because the first one's dialog is already closed after the
        // decline.
        val second = AskSheet().apply { listener = reporter }
        second.show(activity.supportFragmentManager, "second")
        ShadowLooper.idleMainLooper()
        second.requireDialog().findViewById<TextView>(R.id.menu_confirm).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("decline", "accept"), events)
    }
}
