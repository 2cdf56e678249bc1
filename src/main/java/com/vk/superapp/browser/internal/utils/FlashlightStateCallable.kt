package com.vk.superapp.browser.internal.utils

import android.hardware.Camera
import com.vk.superapp.browser.internal.utils.FlashlightUtils.camera
import java.util.concurrent.Callable

/**
 * Returns whether the torch of the current camera is on
 */
class FlashlightStateCallable : Callable<Boolean> {
    override fun call(): Boolean {
        // False when no camera is held or its flash mode is anything other than torch.
        return camera?.parameters?.flashMode == Camera.Parameters.FLASH_MODE_TORCH
    }
}
