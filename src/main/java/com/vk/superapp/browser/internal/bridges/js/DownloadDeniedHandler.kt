/*
 * Reports USER_DENIED for DOWNLOAD_FILE through the bridge whenever invoked; the requested list is
 * ignored, so any list, even an empty one, gets the same reply.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.JsApiMethodType.DOWNLOAD_FILE
import com.vk.superapp.core.errors.VkAppsErrors

/**
 * Reports [VkAppsErrors.Client.USER_DENIED] when the file download is denied
 */
internal class DownloadDeniedHandler(
    val bridge: JsVkBrowserCoreBridge
) : (List<String>) -> Unit {

    override fun invoke(requested: List<String>) {
        bridge.invokeWithDefaults(methodType = DOWNLOAD_FILE, error = VkAppsErrors.Client.USER_DENIED)
    }

}
