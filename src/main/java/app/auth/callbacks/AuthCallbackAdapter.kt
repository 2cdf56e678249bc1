/*
 * Adapts the r_2 callback interface to an AuthCallback. Only i and p act: each first calls
 * AuthLib.d with this adapter, then notifies the callback, i with onError and p with onSuccess.
 * Every other method, onCancel included, does nothing.
 */
package app.auth.callbacks

import auth.callback.AuthCallback
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpData
import com.vk.auth.main.r_2
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.h_2
import com.vk.auth.satauth.f_2
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.superapp.bridges.LogoutReason
import state.AuthState

class AuthCallbackAdapter(callback: f_2.a_2) : r_2 {
    /**
     * The constructor argument must also implement AuthCallback, otherwise this cast throws
     * ClassCastException during construction.
     */
    val callback: AuthCallback = callback as AuthCallback

    override fun a() {
        // Do nothing
    }

    override fun b() {
        // Do nothing
    }

    override fun c(newState: AuthState?) {
        // Do nothing
    }

    override fun d() {
        // Do nothing
    }

    override fun e() {
        // Do nothing
    }

    override fun f(result: VkPhoneValidationCompleteResult) {
        // Do nothing
    }

    override fun g(code: Long, signUpData: SignUpData) {
        // Do nothing
    }

    override fun h() {
        // Do nothing
    }

    override fun i() {
        AuthLib.d(this)
        // The callback gets null rather than an error object, so onError receives no details about
        // the failure.
        callback.onError(null)
    }

    override fun j(logoutReason: LogoutReason) {
        // Do nothing
    }

    override fun k(token: String) {
        // Do nothing
    }

    override fun l(result: h_2) {
        // Do nothing
    }

    override fun m(reason: VkPhoneValidationErrorReason) {
        // Do nothing
    }

    override fun n() {
        // Do nothing
    }

    override fun o(service: VkOAuthService) {
        // Do nothing
    }

    override fun onCancel() {
        // Do nothing
    }

    /**
     * The AuthResult is passed to onSuccess as received.
     */
    override fun p(authResult: AuthResult) {
        AuthLib.d(this)
        callback.onSuccess(authResult)
    }

    override fun q() {
        // Do nothing
    }
}
