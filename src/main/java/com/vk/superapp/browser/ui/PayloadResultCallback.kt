/*
 * Answers SEND_PAYLOAD according to the Boolean: true sends {"result": true} as method data, and
 * false sends a method error with no throwable.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import org.json.JSONObject

internal class PayloadResultCallback(
    private val view: VkBrowserView
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean): Unit = with(view) {
        if (result) {
            browser.sendMethodData(
                JsApiMethodType.SEND_PAYLOAD,
                JSONObject().put("result", true)
            )
        } else {
            browser.sendMethodError(JsApiMethodType.SEND_PAYLOAD, null)
        }
    }
}
