package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.internal.bridges.JsApiMethodType

/**
 * Forwards a failed leave request as a LEAVE_GROUP error through the command's bridge.
 */
internal class GroupLeaveErrorHandler(private val command: VkUiLeaveGroupCommand) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        command.bridge?.error(JsApiMethodType.LEAVE_GROUP, p1 as Throwable)
    }
}
