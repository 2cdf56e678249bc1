/*
 * Opens VkSeparatePermissionDialog twice with the same title, subtitle and three permission items,
 * passed through its arguments bundle, with one listener that records events. On the first dialog
 * the test changes two check boxes and confirms. The dialog reports the ids checked at that moment
 * and closes. The second dialog is cancelled, which reports "cancel". The check boxes are found by
 * walking the menu_content view tree.
 */
package com.vk.permission.dialog

import android.os.Bundle
import android.view.ViewGroup
import android.widget.CheckBox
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
class VkSeparatePermissionDialogTest {

    /**
     * Depth-first in child order, so the boxes come back in the order they appear in the layout.
     */
    private fun checkBoxes(group: ViewGroup): List<CheckBox> = (0 until group.childCount).flatMap {
        when (val child = group.getChildAt(it)) {
            is CheckBox -> listOf(child)
            is ViewGroup -> checkBoxes(child)
            else -> emptyList()
        }
    }

    @Test
    fun allowReportsTheIdsOfTheRowsCheckedAtThatMomentAndCancelReportsCancel() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }
            .setup().get()
        val events = mutableListOf<Any>()
        val reporter = object : VkSeparatePermissionDialog.Listener {
            override fun onAccept(permissionIds: Set<String>) { events.add(permissionIds) }
            override fun onCancel() { events += "cancel" }
        }
        fun open(tag: String) = VkSeparatePermissionDialog().apply {
            arguments = Bundle().apply {
                putString("arg_title", "Group")
                putString("arg_subtitle", "Group would like to send you messages")
                // The expected starting states are true, true, false, which match the last
                // argument of each item.
                putParcelableArrayList("arg_permission_items", arrayListOf(
                    VkSeparatePermissionDialog.PermissionItem("", "In-app events", "", false, true),
                    VkSeparatePermissionDialog.PermissionItem("promo", "Promo", "News", true, true),
                    VkSeparatePermissionDialog.PermissionItem("notify", "Notices", "Orders", true, false)
                ))
            }
            listener = reporter
            show(activity.supportFragmentManager, tag)
            ShadowLooper.idleMainLooper()
        }

        val first = open("first")
        val dialog = first.requireDialog()
        val boxes = checkBoxes(dialog.findViewById(R.id.menu_content))
        assertEquals(listOf(true, true, false), boxes.map { it.isChecked })
        // This unchecks "promo" and checks "notify". The first item, whose id is the empty string,
        // stays checked.
        boxes[1].performClick()
        boxes[2].performClick()
        dialog.findViewById<TextView>(R.id.menu_confirm).performClick()
        ShadowLooper.idleMainLooper()
        // Confirming closes the dialog.
        assertFalse(dialog.isShowing)

        open("second").requireDialog().cancel()
        ShadowLooper.idleMainLooper()

        // The accepted set holds the ids of the boxes checked on confirm, "" and "notify",
        // followed by the cancel event from the second dialog.
        assertEquals(listOf<Any>(setOf("", "notify"), "cancel"), events)
    }
}
