/*
 * Opens the image viewer for a web app at a chosen start index. It answers the SHOW_IMAGES request
 * through the core bridge with either a true result or an error.
 */
package com.vk.superapp.browser.internal.bridges.js

import app.ui.util.ServiceLocator
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.ui.router.BaseBrowserSuperrappUiRouter
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject

internal class ShowImagesAction(
    private val index: Int,
    private val images: ArrayList<WebImage>,
    private val bridge: JsVkBrowserCoreBridge
) : () -> Unit {
    override fun invoke() {
        // An empty list has no valid index, so it always gets INVALID_PARAMS; with three images, 0
        // to 2 pass and 3 is rejected.
        if (index in images.indices) {
            // The router must be a BaseBrowserSuperrappUiRouter or the cast throws, and a false
            // return from showImages leads to UNKNOWN_ERROR.
            if ((ServiceLocator.uiRouter as BaseBrowserSuperrappUiRouter).showImages(index, images)) {
                bridge.sendResult(JsApiMethodType.SHOW_IMAGES, null, JSONObject().put("result", true))
            } else {
                bridge.invokeWithDefaults(JsApiMethodType.SHOW_IMAGES, VkAppsErrors.Client.UNKNOWN_ERROR)
            }
        } else {
            bridge.invokeWithDefaults(JsApiMethodType.SHOW_IMAGES, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }
}
