/*
 * Runs as an RxJava Action that switches the torch through the camera and preview texture shared
 * in FlashlightUtils. Turning it on opens the camera unless the torch is already set. Turning it
 * off opens one if none is held, sets the flash mode off, then stops the preview, releases both
 * objects and clears the shared fields.
 */
package com.vk.superapp.browser.internal.utils

import android.hardware.Camera
import com.vk.superapp.browser.internal.utils.FlashlightUtils.camera
import com.vk.superapp.browser.internal.utils.FlashlightUtils.openCamera
import com.vk.superapp.browser.internal.utils.FlashlightUtils.previewTexture
import io.reactivex.rxjava3.functions.Action

/**
 * Turns the torch on, opening the camera if needed, or turns it off and releases the camera
 */
class FlashlightToggleAction(val enabled: Boolean) : Action {
    override fun run() {
        if (enabled) {
            // Skips reopening when the torch is already on, so repeated enable calls keep the same
            // camera.
            if (camera?.parameters?.flashMode != Camera.Parameters.FLASH_MODE_TORCH) {
                openCamera()
                // openCamera logs failures instead of throwing, so a camera that failed to open
                // reaches this throw and the Action fails.
                camera?.run {
                    val parameters = this.parameters
                    parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                    // The edited parameters take effect only once they are assigned back to the
                    // camera.
                    this.parameters = parameters
                } ?: throw Exception()
            }
        } else {
            if (camera == null) {
                openCamera()
            }
            camera?.run {
                val parameters = this.parameters
                parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
                this.parameters = parameters
            } ?: throw Exception()
            camera?.stopPreview()
            camera?.release()
            // Clearing the shared fields lets the next enable open a fresh camera and makes the
            // state check read the torch as off.
            camera = null
            previewTexture?.release()
            previewTexture = null
        }
    }
}
