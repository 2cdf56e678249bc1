/*
 * When invoked, reports completion to the silent auth handler's callbacks through onFinished.
 */
package com.vk.auth.ui.fastlogin

internal class SilentAuthFinishedAction(
    private val handler: VkSilentAuthHandler
) : Function0<Unit> {

    override fun invoke() {
        handler.callbacks.onFinished()
    }
}
