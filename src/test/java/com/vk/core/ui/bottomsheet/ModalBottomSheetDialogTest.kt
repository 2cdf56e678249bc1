/*
 * Checks the negative action of ModalBottomSheetDialog, triggered through
 * ModalBottomSheetDismissClickListener. openSheet shows a sheet with a TextView as content and
 * idles until it is up. With autoDismiss left as it is, the click must report BUTTON_NEGATIVE to
 * buttonClickListener, set negativeClicked and dismiss the sheet. With autoDismiss false,
 * negativeClicked must be set while the sheet keeps showing.
 */
package com.vk.core.ui.bottomsheet

import android.app.Activity
import android.content.DialogInterface
import android.widget.TextView
import com.google.android.material.R as MaterialR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ModalBottomSheetDialogTest {

    private fun openSheet(): Pair<ModalBottomSheetDialog, TextView> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The theme is set on the already set-up activity, before the dialog is built from it.
        activity.setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar)
        val sheet = ModalBottomSheetDialog(activity)
        val content = TextView(activity).apply { text = "content" }
        sheet.setContentView(content)
        sheet.show()
        // Idling lets the show complete, so the content is attached to a parent before the
        // assertions.
        ShadowLooper.idleMainLooper()
        return sheet to content
    }

    @Test
    fun negativeClickTellsListenerAndDismissesWhenAutoDismiss() {
        val (sheet, content) = openSheet()
        assertTrue(sheet.isShowing)
        assertNotNull(content.parent)
        var pressed = 0
        // Set after showing; it only needs to be in place before the click.
        sheet.buttonClickListener = ModalBottomSheetDialog.ButtonClickListener { pressed = it }

        ModalBottomSheetDismissClickListener(sheet).onClick(content)
        ShadowLooper.idleMainLooper()

        assertEquals(DialogInterface.BUTTON_NEGATIVE, pressed)
        assertTrue(sheet.negativeClicked)
        assertFalse(sheet.isShowing)
    }

    @Test
    fun negativeClickKeepsSheetWithoutAutoDismiss() {
        val (sheet, content) = openSheet()
        // autoDismiss is turned off while the sheet is already showing, and the later click must
        // still leave it open.
        sheet.autoDismiss = false

        ModalBottomSheetDismissClickListener(sheet).onClick(content)
        ShadowLooper.idleMainLooper()

        assertTrue(sheet.negativeClicked)
        assertTrue(sheet.isShowing)
    }
}
