/*
 * Adapts AuthLib's AuthFlowCallbacks to a pair of plain lambdas. onAuthSucceeded passes its
 * AuthResult to onSuccess, onAuthCompleted is treated as failure and calls onError, and every
 * other flow event is ignored.
 */
package com.vk.auth.handlers

import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpData
import com.vk.auth.oauth.OAuthResult
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import superapp.browser.state.AuthEvent

class AuthResultCallbacks(
    private val onError: () -> Unit,
    private val onSuccess: (AuthResult) -> Unit
) : AuthFlowCallbacks {
    override fun onAuthSucceeded(authResult: AuthResult) {
        // Unregistering before calling the lambda stops this instance from receiving further
        // AuthLib events.
        AuthLib.removeCallback(this)
        onSuccess(authResult)
    }

    override fun onAuthCompleted() {
        // Completion goes to onError, not onSuccess, and also unregisters first.
        AuthLib.removeCallback(this)
        onError()
    }

    override fun onAuthStart() = Unit

    override fun onAuthFinish() = Unit

    override fun onAuthEvent(event: AuthEvent?) = Unit

    override fun onSignUpStart() = Unit

    override fun onPhoneValidationCompleted(result: VkPhoneValidationCompleteResult) = Unit

    override fun onSignUpCompleted(userId: Long, signUpData: SignUpData) = Unit

    override fun onAuthResume() = Unit

    override fun onExchangeToken(token: String) = Unit

    override fun onOAuthResult(result: OAuthResult) = Unit

    override fun onPhoneValidationFailed(reason: VkPhoneValidationErrorReason) = Unit

    override fun onAuthCancelled() = Unit

    override fun onCancel() = Unit
}
