/*
 * Passes each AuthResult it receives to the silent auth handler's callbacks as a success.
 */
package com.vk.auth.ui.fastlogin

import com.vk.auth.api.models.AuthResult

internal class SilentAuthResultConsumer(
    private val handler: VkSilentAuthHandler
) : Function1<AuthResult, Unit> {

    override fun invoke(result: AuthResult) {
        handler.callbacks.onSuccess(result)
    }
}
