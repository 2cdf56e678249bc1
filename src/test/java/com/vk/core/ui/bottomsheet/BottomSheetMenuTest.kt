/*
 * Checks BottomSheetMenu's listener wiring using ConfirmSheet, a subclass that supplies only
 * confirm text and a content view. The first sheet gets the listener through actionListener and is
 * closed by its confirm button. The second gets it through listener and is cancelled. The events
 * list must end as exactly a confirm followed by a cancel.
 */
package com.vk.core.ui.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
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
class BottomSheetMenuTest {

    /**
     * No dismiss text is given here, and the test expects menu_dismiss to be GONE.
     */
    class ConfirmSheet : BottomSheetMenu() {
        override fun getConfirmText() = "Buy"
        override fun createContentView(inflater: LayoutInflater, layout: FrameLayout): View =
            TextView(inflater.context).apply { text = "content" }
    }

    @Test
    fun confirmReportsToListenerAndClosesWhileCancelReportsCancel() {
        // The theme is set before setup() so the activity is created with the Material theme its
        // sheets need.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }
            .setup().get()
        val events = mutableListOf<String>()
        val reporter = object : BottomSheetMenu.BottomSheetListener {
            override fun onConfirmClick() { events += "confirm" }
            override fun onCancel() { events += "cancel" }
        }

        val first = ConfirmSheet().apply { actionListener = reporter }
        first.show(activity.supportFragmentManager, "first")
        // Idling the main looper lets the fragment transaction run and the dialog appear before
        // requireDialog is called.
        ShadowLooper.idleMainLooper()
        val dialog = first.requireDialog()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.menu_dismiss).visibility)
        dialog.findViewById<TextView>(R.id.menu_confirm).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)

        val second = ConfirmSheet().apply { listener = reporter }
        second.show(activity.supportFragmentManager, "second")
        ShadowLooper.idleMainLooper()
        // Cancelling through the dialog rather than a button should report onCancel, not
        // onConfirmClick.
        second.requireDialog().cancel()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("confirm", "cancel"), events)
    }
}
