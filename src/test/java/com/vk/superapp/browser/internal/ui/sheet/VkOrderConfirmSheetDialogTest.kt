/*
 * Tests VkOrderConfirmSheetDialog with and without auto-buy info. Answers records dismiss and
 * confirm events, and each confirm event includes the autoBuy value. activity() builds a fresh
 * Material-themed activity for every test. With a visible, unchecked auto-buy row, tapping the row
 * and then buy reports true and closes the sheet. Without the info, the row is hidden and buy
 * reports null.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.view.View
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
class VkOrderConfirmSheetDialogTest {

    private class Answers : VkOrderConfirmSheetDialog.OrderConfirmListener {
        val events = mutableListOf<String>()
        override fun onDismiss() { events += "dismiss" }
        override fun onConfirm(autoBuy: Boolean?) { events += "confirm:$autoBuy" }
    }

    /**
     * The theme is set before setup, so the sheet's Material views can inflate.
     */
    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar)
        return controller.setup().get()
    }

    @Test
    fun buyWithTheAutoBuyRowReportsTheToggledChoiceThenCloses() {
        val answers = Answers()
        val sheet = VkOrderConfirmSheetDialog(activity(), answers)
        sheet.show(VkOrderConfirmSheetDialog.OrderParams("Sword", "Balance: 10", null,
            VkOrderConfirmSheetDialog.AutoBuyInfo(isCheckBoxVisible = true, isChecked = false)))
        // Lets the sheet's pending show run before its dialog is read.
        ShadowLooper.idleMainLooper()

        val dialog = sheet.bottomSheet!!.requireDialog()
        assertEquals("Sword", dialog.findViewById<TextView>(R.id.order_description).text.toString())
        // In this setup the mini app's icon view is hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.mini_app_icon).visibility)
        // Tapping the row's container toggles the unchecked box, so the confirm that follows
        // carries true.
        dialog.findViewById<View>(R.id.auto_buy_check_container).performClick()
        dialog.findViewById<Button>(R.id.buy_button).performClick()
        ShadowLooper.idleMainLooper()

        // Checks that the list contains the event rather than equals a list, so other events such
        // as dismiss do not fail it; the list is printed if the check fails.
        assertTrue(answers.events.toString(), "confirm:true" in answers.events)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun withoutAutoBuyTheRowIsHiddenAndBuyReportsNoChoice() {
        val answers = Answers()
        val sheet = VkOrderConfirmSheetDialog(activity(), answers)
        // No auto-buy info is passed at all.
        sheet.show(VkOrderConfirmSheetDialog.OrderParams("Sword", "Balance: 10", null, null))
        ShadowLooper.idleMainLooper()

        val dialog = sheet.bottomSheet!!.requireDialog()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.auto_buy_check_container).visibility)
        dialog.findViewById<Button>(R.id.buy_button).performClick()
        ShadowLooper.idleMainLooper()

        // With no auto-buy info, confirm reports null rather than false.
        assertTrue(answers.events.toString(), "confirm:null" in answers.events)
    }
}
