/*
 * Shares the text as plain text through a system chooser and records a native share. If the bridge
 * has no context, the page's share request gets an unknown error instead.
 */
package com.vk.superapp.browser.internal.bridges.js

import android.content.Intent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.data.ShareType
import com.vk.superapp.core.errors.VkAppsErrors
import games.my.cloud.tv.R

internal class ShareTextAction(
    private val bridge: JsVkBrowserCoreBridge,
    private val text: String?
) : () -> Unit {
    private fun getError() = bridge.invokeJsApiDefaultCallback(
        JsApiMethodType.SHARE,
        VkAppsErrors.Client.UNKNOWN_ERROR
    )

    override fun invoke() {
        bridge.context?.run {
            // The new-task flag lets the chooser start even when the context is not an activity.
            startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, text),
                    bridge.context?.getString(R.string.vk_apps_share)
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            JsVkBrowserCoreBridge.trackShare(bridge, ShareType.NATIVE)
        } ?: getError()
    }
}
