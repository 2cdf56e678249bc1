/*
 * Adapts silent-auth handler events to the SAT callback and the view. Progress display comes from
 * the view's wrapper, and success goes to the delegate callback at most once. Finishing reports
 * onError with null, and each error kind goes through the ErrorHandler as a toast or as a dialog
 * with a code.
 */
package com.vk.auth.satauth

import androidx.fragment.app.FragmentActivity
import auth.callback.AuthCallback
import app.reflect.overrides.k_2
import com.vk.auth.api.models.AuthResult
import com.vk.auth.ui.fastlogin.VkSilentAuthHandler
import app.errors.ErrorHandler
import java.io.IOException

class VkSatSilentAuthCallback(
    private val view: SatAuthView,
    delegateCallback: SatAuthenticatorDelegate.SatAuthCallback
) : VkSilentAuthHandler.AuthCallbacks() {

    /**
     * The SAT callback is held as a plain AuthCallback, and only onSuccess and onError are called
     * on it.
     */
    private val delegateCallback: AuthCallback = delegateCallback

    /**
     * Set on the first success, so later success events never reach the delegate again.
     */
    private var isCompleted = false

    override fun wrapObservable(context: FragmentActivity, observable: k_2<AuthResult>): k_2<AuthResult> {
        // Progress display is left to the view, so the handler's stream shows the shared overlay
        // while it runs.
        return view.wrapWithProgress(observable)
    }

    override fun onSuccess(authResult: AuthResult) {
        if (!isCompleted) {
            isCompleted = true
            delegateCallback.onSuccess(authResult)
        }
    }

    override fun onFinished() {
        delegateCallback.onError(null)
    }

    override fun showError(error: Throwable?, errorMessage: String, commonError: ErrorHandler) {
        // The message reaches the view only through the block given to the ErrorHandler.
        commonError.handleError { view.showToast(errorMessage) }
    }

    override fun showErrorMessage(errorMessage: String?, commonError: ErrorHandler, code: Int) {
        commonError.handleError { view.showErrorCode(code, errorMessage!!) }
    }

    override fun showNetworkError(error: IOException, errorMessage: String?, commonError: ErrorHandler) {
        commonError.handleError { view.showToast(errorMessage!!) }
    }
}
