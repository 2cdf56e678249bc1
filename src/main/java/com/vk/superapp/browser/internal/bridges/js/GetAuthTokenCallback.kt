/*
 * Answers the page's GET_AUTH_TOKEN request when a WebAuthAnswer arrives, sending the token back
 * through the Android bridge together with the scope given at construction.
 */
package com.vk.superapp.browser.internal.bridges.js

import app.auth.WebAuthAnswer
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import io.reactivex.rxjava3.functions.Consumer
import org.json.JSONObject

/**
 * Callback for handling authentication token responses in JavaScript bridge operations.
 */
internal class GetAuthTokenCallback(
    private val bridge: JsAndroidBridge,
    private val scope: String
) : Consumer<WebAuthAnswer> {
    override fun accept(arg: WebAuthAnswer) {
        // The JSON result holds exactly two keys, access_token and scope.
        bridge.sendResult(JsApiMethodType.GET_AUTH_TOKEN, null, JSONObject().apply {
            put("access_token", arg.accessToken)
            // The scope is echoed from the constructor, not read from the answer.
            put("scope", scope)
        })
    }
}
