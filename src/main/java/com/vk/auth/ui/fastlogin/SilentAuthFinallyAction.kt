/*
 * An RxJava Action that reports cancellation to the handler's callbacks when run.
 */
package com.vk.auth.ui.fastlogin

import io.reactivex.rxjava3.functions.Action

class SilentAuthFinallyAction(
    @JvmField val handler: VkSilentAuthHandler
) : Action {

    override fun run() {
        handler.callbacks.onCancelled()
    }
}
