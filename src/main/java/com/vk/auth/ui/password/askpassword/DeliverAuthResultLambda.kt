/*
 * Function object that, when invoked with the flow callbacks, hands them the auth result captured
 * when it was built.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks

internal class DeliverAuthResultLambda(
    private val authResult: AuthResult,
) : (AuthFlowCallbacks) -> Unit {
    override fun invoke(authFlowCallbacks: AuthFlowCallbacks) {
        authFlowCallbacks.onAuthResult(authResult)
    }
}
