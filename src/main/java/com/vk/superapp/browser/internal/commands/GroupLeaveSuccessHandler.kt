package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import org.json.JSONObject

/**
 * Replies result true for LEAVE_GROUP once the server has the leave.
 */
internal class GroupLeaveSuccessHandler(private val command: VkUiLeaveGroupCommand) : (Any?) -> Any? {

    override fun invoke(p1: Any?) {
        command.bridge?.success(JsApiMethodType.LEAVE_GROUP, null, JSONObject().apply {
            put("result", true)
        })
    }
}
