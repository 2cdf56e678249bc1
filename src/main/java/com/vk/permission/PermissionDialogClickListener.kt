/*
 * Handles the answer to a permission rationale dialog: the positive button asks the system for the
 * permissions through the host, and any other button reports them straight to the host's result
 * listener and then runs the continuation.
 */
package com.vk.permission

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import permissions.ActivityPermissionRequester
import permissions.AppCompatPermissionRequester

class PermissionDialogClickListener(private val host: PermissionTarget, private val request: PermissionResult, private val continuation: () -> Unit) : DialogInterface.OnClickListener {

    @Suppress("ControlFlowWithEmptyBody")
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            when (host) {
                is ActivityPermissionTarget -> {
                    // Activities use the AppCompat requester when they are AppCompat activities,
                    // and the plain activity requester otherwise.
                    with(host.activity.run { if (this is AppCompatActivity) AppCompatPermissionRequester(this) else ActivityPermissionRequester(this) }) {
                        with(request) { requestPermissions(requestCode, *permissions) }
                    }
                }
                is FragmentPermissionTarget -> host.fragment.run { with(request) { requestPermissions(permissions.copyOf(), requestCode) } }
            }
        } else {
            when {
                // If the host does not implement the listener, nothing is reported, but the
                // continuation still runs.
                host is ActivityPermissionTarget && host.activity is PermissionResultListener ->
                    with(host.activity as PermissionResultListener) { request.let { (requestCode, permissions) -> onPermissionsResult(requestCode, permissions) } }
                host is FragmentPermissionTarget && host.fragment is PermissionResultListener ->
                    with(host.fragment as PermissionResultListener) { request.let { (requestCode, permissions) -> onPermissionsResult(requestCode, permissions) } }
                else -> {}
            }
            // The continuation runs only off the positive path, after any listener report.
            continuation.invoke()
        }
    }

}
