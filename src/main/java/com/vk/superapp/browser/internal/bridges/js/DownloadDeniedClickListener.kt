/*
 * Dialog button listener that answers the page's file download request with a user-denied error,
 * sent through the bridge's default callback for downloads.
 */
package com.vk.superapp.browser.internal.bridges.js

import android.content.DialogInterface
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors

class DownloadDeniedClickListener(
    val browserBridge: JsVkBrowserCoreBridge
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        browserBridge.invokeJsApiDefaultCallback(JsApiMethodType.DOWNLOAD_FILE, VkAppsErrors.Client.USER_DENIED)
    }
}
