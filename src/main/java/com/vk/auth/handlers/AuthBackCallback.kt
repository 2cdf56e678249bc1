/*
 * Listens to the auth flow for one outcome: an auth result goes to onSuccess and a back step goes
 * to onFallback, while every other AuthFlowCallbacks event is left empty. Each handled event first
 * removes this listener from AuthLib before calling its lambda.
 */
package com.vk.auth.handlers

import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpData
import com.vk.auth.oauth.OAuthResult
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import session.AuthState as SessionInfo

class AuthBackCallback(
    val onFallback: () -> Unit,
    val onSuccess: (AuthResult) -> Unit
) : AuthFlowCallbacks {

    override fun onStart() {
    }

    override fun onAuthResult(authResult: AuthResult) {
        // Unregistered before onSuccess runs, so any code run from onSuccess meets a flow that no
        // longer holds this instance.
        AuthLib.removeListener(this)
        onSuccess(authResult)
    }

    override fun onAuthFallback() {
    }

    override fun onAuthRetry() {
    }

    override fun onAuthBack() {
        AuthLib.removeListener(this)
        onFallback()
    }

    override fun onTokenReceived(token: String) {
    }

    override fun onOAuthResult(result: OAuthResult) {
    }

    override fun onSkip() {
    }

    override fun onSessionStarted(session: SessionInfo) {
    }

    override fun onCancel() {
    }

    override fun onSignUpData(time: Long, signUpData: SignUpData) {
    }

    override fun onFinish() {
    }

    override fun onPhoneValidationError(reason: VkPhoneValidationErrorReason) {
    }

    override fun onPhoneValidationComplete(result: VkPhoneValidationCompleteResult) {
    }
}
