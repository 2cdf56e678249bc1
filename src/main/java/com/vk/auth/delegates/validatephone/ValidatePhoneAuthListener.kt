/*
 * Passes the auth flow's outcome on to one AuthCallback. The validation delegate registers an
 * instance with AuthLib. Only success and failure reach the callback, and each first removes the
 * listener from AuthLib. Every other flow event is accepted and ignored, so the listener stays
 * registered through the intermediate steps of validation.
 */
package com.vk.auth.delegates.validatephone

import auth.callback.AuthCallback
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowView
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpData
import com.vk.auth.oauth.OAuthResult
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.superapp.bridges.LogoutReason

internal class ValidatePhoneAuthListener(
    private val callback: AuthCallback,
) : AuthFlowView {

    override fun onAuthSuccess(authResult: AuthResult) {
        // Removal comes first, so the listener is already detached from AuthLib when the callback
        // code runs.
        AuthLib.removeListener(this)
        callback.onSuccess(authResult)
    }

    override fun onAuthFailed() {
        AuthLib.removeListener(this)
        // This event carries no error object, so onError receives null here, unlike the delegate's
        // failure path, which passes the real error.
        callback.onError(null)
    }

    /**
     * All other events leave the listener registered, including cancel. Only success or failure
     * removes it, or the delegate's next validation.
     */
    override fun onAuthFinished() = Unit
    override fun onPhoneValidationStarted() = Unit
    override fun onPhoneValidationError(reason: VkPhoneValidationErrorReason) = Unit
    override fun onPhoneValidationComplete(result: VkPhoneValidationCompleteResult) = Unit
    override fun onSignUpDataReceived(sid: Long, signUpData: SignUpData) = Unit
    override fun onCancel() = Unit
    override fun onLogout(logoutReason: LogoutReason) = Unit
    override fun onLoginRequired() = Unit
    override fun onSignUpRequired() = Unit
    override fun onCaptchaRequired(captchaInfo: Any) = Unit
    override fun onTwoFactorRequired() = Unit
    override fun onOAuthRequired() = Unit
    override fun onOAuthServiceRequested(service: VkOAuthService) = Unit
    override fun onTokenReceived(token: String) = Unit
    override fun onSilentAuthResult(result: OAuthResult) = Unit
    override fun onPasswordRequired() = Unit
}
