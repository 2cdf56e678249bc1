/*
 * Checks ModalBottomSheet built in two ways. The first test uses the Builder's named setters and
 * shows the sheet under a tag. It expects the title text, no subtitle view, a hidden negative
 * button, and a positive button that reports BUTTON_POSITIVE and closes the dialog. The second
 * builds through ModalBottomSheet.b_2 and its short-named calls and checks only what is visible.
 * That means the subtitle "Sub", a visible negative button, and a close icon whose click counts
 * one cancel and closes the dialog.
 */
package com.vk.core.ui.bottomsheet

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.R as MaterialR
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ModalBottomSheetTest {

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar)
        // setTheme runs on the created activity before setup(), so its views are made with the
        // Material theme.
        return controller.setup().get()
    }

    @Test
    fun builtSheetShowsItsTextAndPositiveButtonRunsActionThenCloses() {
        val activity = activity()
        var pressed = 0
        val sheet = ModalBottomSheet.Builder(activity)
            .setTitle("Title")
            .setPositiveButton("OK") { pressed = it }
            .show("sheet")
        ShadowLooper.idleMainLooper()

        val dialog = sheet.requireDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Title", dialog.findViewById<TextView>(R.id.title).text.toString())
        // With no subtitle set, findViewById returns null: the view is absent from the dialog, not
        // just hidden.
        assertNull(dialog.findViewById<TextView>(R.id.subtitle))
        val positive = dialog.findViewById<TextView>(R.id.positive_button)
        assertEquals("OK", positive.text.toString())
        // Only a positive button was set; the negative one is present but GONE.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.negative_button).visibility)

        positive.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(DialogInterface.BUTTON_POSITIVE, pressed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun shortNameChainWiresEndIconAndCancelAction() {
        val activity = activity()
        var cancelled = 0
        // Declared before the chain because the lambda stored on builder.c.O reads it, while it is
        // assigned only from what x returns.
        var sheet: ModalBottomSheet? = null
        val builder = ModalBottomSheet.b_2(activity, null)
        ModalBottomSheet.a_2.g(builder.i(null), activity.getDrawable(android.R.drawable.ic_delete))
        // The lambda captures the var, not its current null, so by the time it runs sheet holds
        // the shown sheet; run any earlier, sheet?.cancel() would do nothing.
        builder.c.O = { sheet?.cancel() }
        ModalBottomSheet.a_2.k(builder.u(R.string.accessibility_photo).y(), "Sub")
        sheet = builder.o { cancelled++ }.m(R.string.accessibility_photo) {}.x("short")
        ShadowLooper.idleMainLooper()

        val dialog = sheet.requireDialog()
        assertEquals("Sub", dialog.findViewById<TextView>(R.id.subtitle).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.negative_button).visibility)
        // This click is expected to end in exactly one call of the lambda given to o and a closed
        // dialog.
        dialog.findViewById<View>(R.id.close_icon).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(1, cancelled)
        assertFalse(dialog.isShowing)
    }
}
