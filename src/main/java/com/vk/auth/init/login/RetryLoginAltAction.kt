/*
 * Runs the ErrorHandler's fallback with a RetryLoginErrorHandler that picks the view's reaction.
 */
package com.vk.auth.init.login

import app.errors.ErrorHandler

internal class RetryLoginAltAction(
        private val presenter: EnterLoginPresenter,
        private val retryCallback: ErrorHandler
) : () -> Unit {
    override fun invoke() {
        retryCallback.runFallback(RetryLoginErrorHandler(retryCallback.error, presenter, retryCallback))
    }
}
