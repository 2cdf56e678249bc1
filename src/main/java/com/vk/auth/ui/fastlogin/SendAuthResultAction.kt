/*
 * Forwards a stored AuthResult to whichever AuthFlowCallbacks it is invoked with, through
 * onAuthResult.
 */
package com.vk.auth.ui.fastlogin

import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks

internal class SendAuthResultAction(
    private val authResult: AuthResult
) : Function1<AuthFlowCallbacks, Unit> {

    override fun invoke(callbacks: AuthFlowCallbacks) {
        callbacks.onAuthResult(authResult)
    }
}
