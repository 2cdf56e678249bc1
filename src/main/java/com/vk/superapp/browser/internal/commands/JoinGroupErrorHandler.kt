/*
 * Forwards a failure as a JOIN_GROUP error over the command's bridge; does nothing when bridge is
 * null.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.internal.bridges.JsApiMethodType

internal class JoinGroupErrorHandler(private val command: VkUiJoinGroupCommand) : Function1<Throwable, Unit> {

    override fun invoke(p1: Throwable) {
        command.bridge?.error(JsApiMethodType.JOIN_GROUP, p1)
    }

}
