/*
 * Routes silent-auth outcomes to the presenter's view. Each error hook lets the ErrorHandler act
 * first and supplies a fallback that shows the message. A failed login reveals the login field
 * without the email field, and subscribe and cancel turn the loading indicator on and off.
 */
package com.vk.auth.ui.fastlogin

import app.errors.ErrorHandler
import java.io.IOException

internal class FastLoginAuthCallbacks(private val presenter: VkFastLoginPresenter) : VkSilentAuthHandler.AuthCallbacks() {

    override fun showNetworkError(error: IOException, message: String?, commonError: ErrorHandler) {
        commonError.handleError { presenter.view.showError(message) }
    }

    override fun showError(error: Throwable?, errorMessage: String, commonError: ErrorHandler) {
        commonError.handleError { presenter.view.showError(errorMessage) }
    }

    /**
     * Unlike the other two error hooks, this one also passes the error code to the view.
     */
    override fun showErrorMessage(message: String?, commonError: ErrorHandler, errorCode: Int) {
        commonError.handleError { presenter.view.showErrorMessage(errorCode, message) }
    }

    override fun onLoginFailed() {
        presenter.showFields(loginVisible = true, emailVisible = false)
    }

    override fun onCancelled() = presenter.view.setLoading(false)

    override fun onSubscribed() = presenter.view.setLoading(true)
}
