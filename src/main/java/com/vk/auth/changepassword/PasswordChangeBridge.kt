/*
 * Handles the web page's pass_change call. Null arguments yield null. Any other argument sets
 * RESULT_OK, finishes the activity, empties the shared handler registry and replies {"result": 1}.
 */
package com.vk.auth.changepassword

import android.app.Activity
import com.vk.superapp.browser.internal.bridges.js.features.JsFeatureRegistry
import org.json.JSONObject

internal class PasswordChangeBridge(private val activity: VkChangePasswordActivity) : (JSONObject?) -> JSONObject? {
    override fun invoke(args: JSONObject?): JSONObject? = when (args) {
        null -> null
        else -> {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
            JsFeatureRegistry.handlers.clear()
            JSONObject().put("result", 1)
        }
    }
}
