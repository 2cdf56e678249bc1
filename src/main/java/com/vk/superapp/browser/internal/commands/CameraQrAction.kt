/*
 * Posts an event saying camera access was granted for the host's request. It then starts this
 * app's own QR-scan activity for a result from the router's current fragment. A failed launch
 * shows an error toast instead.
 */
package com.vk.superapp.browser.internal.commands

import android.content.Intent
import app.ui.util.CollectionUtils
import app.ui.util.ServiceLocator
import com.vk.superapp.browser.ui.router.BaseBrowserSuperrappUiRouter
import com.vk.superapp.browser.utils.EventHolder
import com.vk.superapp.browser.utils.VkUiPermissionGranted
import games.my.cloud.tv.R

internal class CameraQrAction(private val host: JsGameHost) : () -> Unit {
    override operator fun invoke() {
        EventHolder.post(
            VkUiPermissionGranted(
                host.requestId,
                CollectionUtils.listOf(VkUiPermissionGranted.Permission.CAMERA.value)
            )
        )
        val router = ServiceLocator.router() as BaseBrowserSuperrappUiRouter
        // The result comes back under 1000 when useMainRequestCode is set, otherwise under 1001.
        val code = if (host.useMainRequestCode) 1000 else 1001
        // With no current fragment nothing is launched, though the event above has already been
        // posted.
        val fragment = router.getCurrentFragment() ?: return
        try {
            fragment.startActivityForResult(Intent(SCAN_QR_ACTION).apply {
                // Limiting the intent to this app's package keeps other apps from handling the
                // scan.
                setPackage(fragment.context?.packageName)
            }, code)
        } catch (e: Exception) {
            val error = fragment.context?.getString(R.string.vk_apps_error_has_occured) ?: return
            router.showToastOnCurrent(error)
        }
    }

    companion object {
        private const val SCAN_QR_ACTION = "com.vk.camera.SCAN_QR"
    }
}
