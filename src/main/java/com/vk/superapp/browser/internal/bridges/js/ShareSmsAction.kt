/*
 * Opens a chooser for SMS apps with the text prefilled, then records an SMS share. If the bridge
 * has no context, nothing happens and the page gets no reply.
 */
package com.vk.superapp.browser.internal.bridges.js

import android.content.Intent
import android.net.Uri
import com.vk.superapp.browser.internal.data.ShareType
import games.my.cloud.tv.R

internal class ShareSmsAction(
    private val bridge: JsVkBrowserCoreBridge,
    private val text: String?
) : () -> Unit {
    override fun invoke() {
        bridge.context?.run {
            startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                        .putExtra(Intent.EXTRA_TEXT, text),
                    bridge.context?.getString(R.string.vk_apps_share)
                )
            )
            // Tracking runs right after startActivity returns, so it counts the chooser being
            // shown, not a message actually being sent.
            JsVkBrowserCoreBridge.trackShare(bridge, ShareType.SMS)
        }
    }
}
