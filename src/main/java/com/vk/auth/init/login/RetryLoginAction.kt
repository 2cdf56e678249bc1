/*
 * Retries through the ErrorHandler's fallback, passing a RetryLoginErrorHandler built from its
 * error.
 */
package com.vk.auth.init.login

import app.errors.ErrorHandler

internal class RetryLoginAction(
        private val presenter: EnterLoginPresenter,
        private val retryCallback: ErrorHandler
) : () -> Unit {
    override fun invoke() {
        retryCallback.runFallback(RetryLoginErrorHandler(retryCallback.error, presenter, retryCallback))
    }
}
