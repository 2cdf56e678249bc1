/*
 * Asks for the camera permission and, once granted, lets CameraQrAction start the scanner.
 * CameraQrAction reads requestId and useMainRequestCode from this command through JsGameHost. A
 * refusal answers USER_DENIED.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.permission.PermissionHelper
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.errors.VkAppsErrors
import games.my.cloud.tv.R

/**
 * Handles OPEN_CODE_READER: asks for the camera, then [CameraQrAction] starts the code scanner;
 * a refused camera answers USER_DENIED.
 */
internal class VkUiOpenCodeReaderCommand(
    override val requestId: Long,
    private val fragment: VkBrowserFragment
) : VkUiBaseCommand(), JsGameHost {

    /**
     * Read by CameraQrAction through JsGameHost.
     */
    override val useMainRequestCode: Boolean = true

    override fun handleJson(json: String?) {
        // Without an activity, nothing is requested and nothing is answered.
        val activity = fragment.activity ?: return
        // Granted runs CameraQrAction with this command; refused sends USER_DENIED.
        PermissionHelper.checkOrRequestPermissions(
            activity,
            PermissionHelper.cameraPermissions,
            0,
            activity.getString(R.string.vk_permissions_camera_flashlight),
            0,
            CameraQrAction(this),
            { bridge?.invokeWithDefaults(JsApiMethodType.OPEN_CODE_READER, VkAppsErrors.Client.USER_DENIED) },
            null
        )
    }
}
