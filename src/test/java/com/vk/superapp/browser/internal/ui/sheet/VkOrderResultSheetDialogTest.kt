/*
 * Checks that the order result sheet, shown in negative mode for a game, displays the error title,
 * an error description built from the in-game phrase, and a continue-play button that closes the
 * dialog. The test builds a themed activity, shows the sheet, runs pending main-thread work, and
 * then reads the dialog's views by id.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.R as MaterialR
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class VkOrderResultSheetDialogTest {

    @Test
    fun failedOrderInAGameSaysSoAndTheButtonCloses() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The Material theme is set before setup(), so it is already in place when the sheet's
        // Material views are inflated.
        controller.get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()

        val sheet = VkOrderResultSheetDialog(activity)
        sheet.show(true, VkOrderResultSheetDialog.Mode.NEGATIVE)
        // This runs the main-thread work queued by show(), so the dialog exists and is showing
        // before the asserts read it.
        ShadowLooper.idleMainLooper()

        val dialog = sheet.bottomSheet!!.requireDialog()
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.vk_auto_order_title_error),
            dialog.findViewById<TextView>(R.id.result_title).text.toString())
        assertEquals(activity.getString(R.string.vk_auto_order_description_error, activity.getString(R.string.vk_in_the_game)),
            dialog.findViewById<TextView>(R.id.result_description).text.toString())
        val button = dialog.findViewById<Button>(R.id.result_button)
        assertEquals(activity.getString(R.string.vk_order_auto_buy_continue_play), button.text.toString())

        button.performClick()
        // The dismissal also happens on the main looper, so it must run before isShowing turns
        // false.
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
    }
}
