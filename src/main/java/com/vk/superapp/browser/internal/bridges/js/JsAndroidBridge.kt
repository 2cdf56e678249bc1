package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import org.json.JSONObject

/** The answering side of the JS bridge as the auth and search screens see it. */
interface JsAndroidBridge {
    fun sendResult(method: JsApiMethodType, requestId: String?, payload: JSONObject?)

    fun reportError(method: JsApiMethodType, error: JSONObject)
}
