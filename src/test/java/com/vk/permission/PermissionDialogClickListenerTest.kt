/*
 * Tests PermissionDialogClickListener with an ActivityPermissionTarget on an activity that also
 * implements PermissionResultListener. The request carries code 42 and the camera permission, and
 * a continuation lambda records whether it ran. The positive button asks the system for the
 * permission with code 42 and neither reports to the host nor continues. Any other button reports
 * code 42 and the permissions to the host and runs the continuation.
 */
package com.vk.permission

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionDialogClickListenerTest {

    class ListeningActivity : FragmentActivity(), PermissionResultListener {
        /**
         * Holds the last consumer id and permissions passed to onPermissionsResult, or null if it
         * was never called.
         */
        var result: Pair<Int, List<String>>? = null

        override fun onPermissionsResult(consumerId: Int, permissions: Array<String>) {
            result = consumerId to permissions.toList()
        }
    }

    /**
     * A no-op dialog, because onClick only needs some DialogInterface to pass along.
     */
    private val dialog = object : DialogInterface {
        override fun cancel() {}
        override fun dismiss() {}
    }

    private val perms = arrayOf("android.permission.CAMERA")

    /**
     * Request code 42 and the camera permission are what the tests check; the three empty strings
     * are not looked at.
     */
    private fun request() = PermissionResult("", "", "", 42, perms)

    @Test
    fun positiveButtonAsksTheSystem() {
        val activity = Robolectric.buildActivity(ListeningActivity::class.java).setup().get()
        var continued = false
        PermissionDialogClickListener(ActivityPermissionTarget(activity), request()) { continued = true }
            .onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        // The activity's shadow records the last permission request made through it.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(42, asked.requestCode)
        assertArrayEquals(perms, asked.requestedPermissions)
        assertFalse(continued)
        assertEquals(null, activity.result)
    }

    @Test
    fun otherButtonReportsToTheHostAndContinues() {
        val activity = Robolectric.buildActivity(ListeningActivity::class.java).setup().get()
        var continued = false
        PermissionDialogClickListener(ActivityPermissionTarget(activity), request()) { continued = true }
            .onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(42 to perms.toList(), activity.result)
        assertTrue(continued)
    }
}
