/*
 * Drives PermissionHelper.requestPermissions on an AppCompat activity with the camera permissions,
 * counting grant calls and keeping the denied list. If the permission is already granted, the
 * grant callback runs with no dialog. Otherwise a rationale dialog is shown, and declining it
 * reports the denial. Accepting it makes a system request through a RequestFragment tagged
 * "com.vk.permission.request", whose onRequestPermissionsResult is called by hand to act as the
 * system's answer. An empty answer shows a settings hint, and closing that hint reports the
 * denial.
 */
package com.vk.permission

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {

    class ThemedActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate because AppCompat checks for an AppCompat
            // theme while the activity is created.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * JUnit builds a new instance of the test class for each test, so every test gets its own
     * activity and fresh counters.
     */
    private val activity = Robolectric.buildActivity(ThemedActivity::class.java).setup().get()
    private val camera = PermissionHelper.cameraPermissions
    private var granted = 0
    private var denied: List<String>? = null

    /**
     * ok serves as both string resources here; only the callbacks are checked.
     */
    private fun ask() = PermissionHelper.requestPermissions(activity, camera, android.R.string.ok, android.R.string.ok, { granted++ }, { denied = it })

    /**
     * Takes the most recently shown dialog, which is the rationale or the settings hint that
     * follows it.
     */
    private fun rationale() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun grantedPermissionGoesStraightOn() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        ask()
        assertEquals(1, granted)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun declinedRationaleReportsTheDeniedPermissions() {
        ask()
        rationale().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idling lets the work posted by the click run before the results are checked.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(Manifest.permission.CAMERA), denied)
        assertEquals(0, granted)
    }

    @Test
    fun acceptedRationaleAsksTheSystemAndHandsOnItsAnswer() {
        ask()
        rationale().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Accepting the rationale led to a system request that includes the camera permission.
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.CAMERA))

        val host = activity.supportFragmentManager.findFragmentByTag("com.vk.permission.request") as PermissionHelper.RequestFragment
        @Suppress("DEPRECATION")
        host.onRequestPermissionsResult(31, camera, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(1, granted)
        assertNull(denied)
    }

    @Test
    fun interruptedSystemRequestCountsAsDenied() {
        ask()
        rationale().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        val host = activity.supportFragmentManager.findFragmentByTag("com.vk.permission.request") as PermissionHelper.RequestFragment
        @Suppress("DEPRECATION")
        host.onRequestPermissionsResult(31, emptyArray(), intArrayOf())
        // The settings hint is shown; closing it reports the denial.
        rationale().dismiss()
        ShadowLooper.idleMainLooper()
        assertEquals(0, granted)
        assertEquals(listOf(Manifest.permission.CAMERA), denied)
    }
}
