/*
 * Reports a successful group join over the command's bridge with result true, ignoring the boolean
 * it receives; skipped when bridge is null.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import org.json.JSONObject

internal class GroupJoinSuccessHandler(private val command: VkUiJoinGroupCommand) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        command.bridge?.success(JsApiMethodType.JOIN_GROUP, null, JSONObject().apply {
            put("result", true)
        })
    }

}
