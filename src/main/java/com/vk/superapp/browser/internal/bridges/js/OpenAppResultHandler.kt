/*
 * Turns the load events from opening another app into replies to the page's open-app request.
 * Success sends a result with result set to true and can then close the current view. Start sends
 * an invalid-params error, and background and failure both send an inactive-screen error, each
 * through the bridge's default callback.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject
import app.bridge2.SuperappUiBridge

class OpenAppResultHandler(
    val browserBridge: JsVkBrowserCoreBridge,
    val closeAfterSuccess: Boolean
) : SuperappUiBridge.LoadListener {
    override fun onStart() = browserBridge.invokeJsApiDefaultCallback(
        JsApiMethodType.OPEN_APP,
        VkAppsErrors.Client.INVALID_PARAMS
    )

    override fun onSuccess() {
        browserBridge.sendResult(
            JsApiMethodType.OPEN_APP,
            null,
            JSONObject().put("result", true)
        )
        // The view is closed only after the result has been sent, and a null host or view skips
        // the close without error.
        if (closeAfterSuccess) browserBridge.host?.getView()?.close()
    }

    /** No screen to open the app from: as a failure. */
    override fun onBackground() = onFailure()

    override fun onFailure() = browserBridge.invokeJsApiDefaultCallback(
        JsApiMethodType.OPEN_APP,
        VkAppsErrors.Client.INACTIVE_SCREEN
    )
}
