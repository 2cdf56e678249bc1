/*
 * Shows GroupSubscribeSheet in a Material-themed activity. It receives the photo, title and
 * subtitle arguments and a listener that records which callback ran. The test checks the dialog's
 * title, subtitle and confirm label. It then checks that tapping confirm dismisses the dialog and
 * reports accept and nothing else.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.R as MaterialR
import com.vk.core.ui.bottomsheet.ConfirmationBottomSheet
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GroupSubscribeSheetTest {

    @Test
    fun showsTheGroupAndJoinAccepts() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }
            .setup().get()
        val events = mutableListOf<String>()
        // The arguments the router's showPermissionSheet gives for a join-group request.
        val sheet = GroupSubscribeSheet().apply {
            arguments = Bundle().apply {
                putString("arg_photo", "http://127.0.0.1:8080/group.png")
                putString("arg_title", "Chess club")
                putString("arg_subtitle", "Join to play")
            }
            listener = object : ConfirmationBottomSheet.BottomSheetListener {
                override fun onAccept() { events += "accept" }
                override fun onDecline() { events += "decline" }
                override fun onCancel() { events += "cancel" }
            }
        }
        sheet.show(activity.supportFragmentManager, "join")
        // show commits its transaction asynchronously; idling the looper creates the dialog before
        // it is read.
        ShadowLooper.idleMainLooper()

        val dialog = sheet.requireDialog()
        assertEquals("Chess club", dialog.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Join to play", dialog.findViewById<TextView>(R.id.subtitle).text.toString())
        val join = dialog.findViewById<TextView>(R.id.menu_confirm)
        assertEquals(activity.getString(R.string.vk_apps_join_group), join.text.toString())
        join.performClick()
        // Lets the dismissal posted by the click run before the dialog's state is checked.
        ShadowLooper.idleMainLooper()

        assertFalse(dialog.isShowing)
        // Accept must be the only event, so closing after confirm fires neither cancel nor
        // decline.
        assertEquals(listOf("accept"), events)
    }
}
