/*
 * Handles the show-action-menu call. It reads the disabled_actions array from the request JSON and
 * hands that list to the host view's setPermissions on the main thread. It then replies with an
 * empty JSON object.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import miniapp.view.MiniAppBrowserView as VkBrowserView
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.core.utils.ThreadUtils
import extensions.toStringList
import org.json.JSONObject

internal class JsShowActionMenuDelegate(
    private val bridge: JsVkBrowserCoreBridge,
    private val actionMenuListener: VkBrowserView.Host?
) {

    fun showActionMenu(s: String?) {
        val disabledActions = JSONObject(s.orEmpty())
            .optJSONArray("disabled_actions")
            .toStringList()
            .orEmpty()

        ThreadUtils.runOnMainThread {
            // A null host or host view skips the update without any error.
            actionMenuListener?.view?.setPermissions(disabledActions)
        }

        // The reply goes out at once, without waiting for the main-thread update above to run.
        bridge.sendResponse(
            JsApiMethodType.SHOW_ACTION_MENU,
            null,
            JSONObject()
        )
    }

}
