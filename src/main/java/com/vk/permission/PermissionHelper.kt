/*
 * request first splits out the permissions still denied and ends at once with onGranted when there
 * are none. Otherwise it attaches a RequestFragment and sets its onResult, then shows the
 * rationale dialog, whose buttons go to one listener. That fragment is the state shared between
 * the dialog and the system answer. It must be attached before the dialog can be answered. Both
 * ways out, the listener's decline lambda and onResult, remove it again. onResult picks one of
 * three endings: granted, settings message then denied, or denied.
 */
package com.vk.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks for runtime permissions: what is granted already goes straight on; otherwise a rationale
 * dialog leads to the system request, made through a view-less fragment that gets the answer.
 * When the system will no longer ask, the settings message offers the app's settings page.
 */
object PermissionHelper {

    @JvmField
    val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

    /**
     * Android 13 (TIRAMISU) and later ask for READ_MEDIA_IMAGES; older versions ask for
     * READ_EXTERNAL_STORAGE. The choice is made once, when the object is first used.
     */
    @JvmField
    val photoPermissions =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    @JvmField
    val contactsPermissions = arrayOf(Manifest.permission.READ_CONTACTS)

    @JvmField
    val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @JvmField
    val ACCESS_LOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    const val ACCESS_LOCATION_REQUEST = 33

    /**
     * The request code put into the PermissionResult that request builds for the dialog listener.
     */
    private const val REQUEST_CODE = 31
    /**
     * The fragment manager tag of the request fragment while it is attached.
     */
    private const val TAG = "com.vk.permission.request"

    /** Whether every one of the permissions is granted. */
    @JvmStatic
    fun checkPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all { context.checkCallingOrSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

    /**
     * Loads the rationale text from messageRes, then takes the same path as
     * checkOrRequestPermissions. JvmOverloads gives Java callers a form without onDenied.
     */
    @JvmStatic
    @JvmOverloads
    fun requestPermissions(
        activity: FragmentActivity,
        permissions: Array<String>,
        messageRes: Int,
        settingsMessageRes: Int,
        onGranted: () -> Unit,
        onDenied: ((List<String>) -> Unit)? = null,
    ) = request(activity, permissions, activity.getText(messageRes), settingsMessageRes, onGranted, onDenied)

    /**
     * As [requestPermissions], with the rationale given as text and the request code of the
     * caller's screen (unused: the answer comes back through the request fragment). No settings
     * message is shown when [settingsMessageRes] is 0.
     */
    @JvmStatic
    fun checkOrRequestPermissions(
        activity: FragmentActivity,
        permissions: Array<String>,
        requestCode: Int,
        rationale: String,
        settingsMessageRes: Int,
        onGranted: () -> Unit,
        onDenied: ((List<String>) -> Unit)?,
        onCancel: (() -> Unit)?,
    ) = request(activity, permissions, rationale, settingsMessageRes, onGranted, onDenied)

    private fun request(
        activity: FragmentActivity,
        permissions: Array<String>,
        message: CharSequence,
        settingsMessageRes: Int,
        onGranted: () -> Unit,
        onDenied: ((List<String>) -> Unit)?,
    ) {
        // An empty denied list ends the request here with onGranted, before any fragment or dialog
        // exists.
        val denied = PermissionPartition(activity, permissions.asIterable()).denied
        if (denied.isEmpty()) {
            onGranted()
            return
        }
        val manager = activity.supportFragmentManager
        val host = RequestFragment()
        // commitNow attaches the fragment synchronously, so it is in place before the dialog below
        // can be answered.
        manager.beginTransaction().add(host, TAG).commitNow()
        // Removes the fragment with state loss allowed, since the activity may have saved its
        // state by then. An answer that lists no permissions at all, as a cancelled system request
        // gives, is replaced by a new partition of the earlier denied list.
        host.onResult = { result ->
            manager.beginTransaction().remove(host).commitAllowingStateLoss()
            val partition = if (result.granted.isEmpty() && result.denied.isEmpty()) PermissionPartition(activity, denied) else result
            when {
                partition.denied.isEmpty() -> onGranted()
                // The settings message appears only when one is set and the system would show a
                // rationale for none of the still-denied permissions. Example: CAMERA still denied
                // with no rationale gives the settings message, and onDenied gets [CAMERA] once it
                // is dismissed.
                settingsMessageRes != 0 && partition.denied.none { activity.shouldShowRequestPermissionRationale(it) } ->
                    showSettingsMessage(activity, settingsMessageRes) { onDenied?.invoke(partition.denied) }
                else -> onDenied?.invoke(partition.denied)
            }
        }
        // Holds REQUEST_CODE and only the denied permissions, not every one asked for.
        val request = PermissionResult(null, null, null, REQUEST_CODE, denied.toTypedArray())
        // This lambda, run by the listener, removes the fragment and hands the whole denied list
        // to onDenied.
        val listener = PermissionDialogClickListener(FragmentPermissionTarget(host), request) {
            manager.beginTransaction().remove(host).commitAllowingStateLoss()
            onDenied?.invoke(denied)
        }
        // Not cancelable, so it closes only through one of its two buttons, both handled by the
        // same listener.
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, listener)
            .setNegativeButton(android.R.string.cancel, listener)
            .setCancelable(false)
            .show()
    }

    /**
     * OK opens this app's details page in system settings. The dismiss listener runs on every
     * close, OK included, so then always follows the message.
     */
    private fun showSettingsMessage(activity: FragmentActivity, messageRes: Int, then: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            .setOnDismissListener { then() }
            .show()
    }

    /** Makes the system request and hands its answer on. */
    class RequestFragment : Fragment() {
        /**
         * Set by request right after the fragment is attached; while it is null an answer is
         * dropped.
         */
        var onResult: ((PermissionPartition) -> Unit)? = null

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // Pairs each permission with the result at the same index, and a missing result counts
            // as not granted. Example: [CAMERA, READ_CONTACTS] with [GRANTED, DENIED] gives
            // granted [CAMERA] and denied [READ_CONTACTS]. Empty arrays give two empty lists.
            val granted = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED }
            onResult?.invoke(PermissionPartition(granted, permissions.filterNot { it in granted }))
        }
    }
}
