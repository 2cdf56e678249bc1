/*
 * Reports a finished invite-box flow to the page as SHOW_INVITE_BOX data with success set to true,
 * whatever isSent holds.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import org.json.JSONObject

internal class InviteBoxSuccessHandler(private val browserParams: BrowserParams) : (Boolean) -> Unit {
    override fun invoke(isSent: Boolean) {
        browserParams.browser.sendMethodData(
            JsApiMethodType.SHOW_INVITE_BOX,
            JSONObject().apply { put("success", true) }
        )
    }
}
