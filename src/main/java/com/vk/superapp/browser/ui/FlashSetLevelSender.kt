/*
 * Answers the FLASH_SET_LEVEL bridge method with the payload {"result": true} each time it is
 * invoked.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import org.json.JSONObject

internal class FlashSetLevelSender(
    private val view: VkBrowserView
) : () -> Unit {
    override fun invoke() {
        view.browser.sendMethodData(JsApiMethodType.FLASH_SET_LEVEL, JSONObject().put("result", true))
    }
}
