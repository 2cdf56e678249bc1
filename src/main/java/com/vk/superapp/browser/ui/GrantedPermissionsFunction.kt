/*
 * Turns a list of Android permission strings into VK UI permission names and posts them as a
 * VkUiPermissionGranted event through EventHolder, tagged with the current mini app's id. The
 * inputs are fixed at construction, and each invoke builds and posts a new event.
 */
package com.vk.superapp.browser.ui

import android.Manifest
import com.vk.superapp.browser.utils.EventHolder
import com.vk.superapp.browser.utils.VkUiPermissionGranted
import core.provider2.Function0

// Reports the granted Android permissions to the mini app as VK UI permission names.
internal class GrantedPermissionsFunction(
    private val callback: VkBrowserFragment.Callback,
    private val androidPermissions: List<String>
) : Function0<Unit> {
    override fun invoke() {
        // The app id is read from callback.fragment on each invoke, not at construction.
        EventHolder.post(
            VkUiPermissionGranted(
                app_id = callback.fragment.getAppInfo().appId,
                permissions = arrayListOf<String>().apply {
                    // Output keeps the input order. Unlisted permissions add nothing, so an empty
                    // or unmatched list posts an empty list.
                    androidPermissions.forEach {
                        when (it) {
                            // Granting both storage permissions adds STORAGE twice, because no
                            // deduplication is done.
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE ->
                                add(VkUiPermissionGranted.Permission.STORAGE.value())
                            // Only ACCESS_FINE_LOCATION is matched here, so other location
                            // permissions fall through and add nothing.
                            Manifest.permission.ACCESS_FINE_LOCATION ->
                                add(VkUiPermissionGranted.Permission.LOCATION.value())
                            Manifest.permission.CAMERA ->
                                add(VkUiPermissionGranted.Permission.CAMERA.value())
                            Manifest.permission.RECORD_AUDIO ->
                                add(VkUiPermissionGranted.Permission.AUDIO.value())
                        }
                    }
                }
            )
        )
    }
}
