/*
 * Auth callback that answers the page's validate-phone request. Of all the callbacks, only the
 * completion and error ones act, and every other one is empty. Each of those two first removes
 * this handler from AuthLib. It then sends a JSON result whose phone_validated flag tells the page
 * whether validation succeeded.
 */
package com.vk.superapp.browser.internal.bridges.js

import session.AuthState
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpData
import com.vk.auth.oauth.OAuthResult
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import org.json.JSONObject

class PhoneValidationHandler(
    val browserBridge: JsVkBrowserCoreBridge
) : AuthFlowCallbacks {
    override fun onLogout() {}
    override fun onAuthStateChanged(state: AuthState?) {}
    override fun onSignUpStarted() {}
    override fun onOAuthResult(result: OAuthResult) {}
    override fun onAuth(authResult: AuthResult) {}
    override fun onTokenReceived(token: String) {}
    override fun onSignUp(value: Long, signUpData: SignUpData) {}
    override fun onSessionReset() {}
    override fun onRestoreAccess() {}
    override fun onAuthFlowStarted() {}
    override fun onAuthFlowFinished() {}

    override fun onPhoneValidationCompleted(result: VkPhoneValidationCompleteResult) {
        // The handler is removed first, so it is no longer registered with AuthLib by the time the
        // result goes out.
        AuthLib.removeCallback(this)
        browserBridge.sendResult(
            JsApiMethodType.VALIDATE_PHONE,
            null,
            JSONObject().put("phone_validated", true).apply {
                // Example: a phone that passes the check gives phone_validated true plus the
                // phone. Any other phone gives only phone_validated true.
                val phone = result.phone
                // the phone is only reported when it passes this check
                if (androidx.compose.runtime.b_2.m(phone)) put("phone", phone)
            })
    }

    /**
     * A cancel sends nothing to the page and leaves this handler registered with AuthLib.
     */
    override fun onCancel() {}
    override fun onPhoneValidationError(reason: VkPhoneValidationErrorReason) {
        // The error reason is not forwarded, so the page only ever sees phone_validated false.
        AuthLib.removeCallback(this)
        browserBridge.sendResult(
            JsApiMethodType.VALIDATE_PHONE,
            null,
            JSONObject().put("phone_validated", false)
        )
    }
}
