/*
 * Reacts to a failed retry: when g() returns 1000 the view gets onLoginDenied. Otherwise the
 * fallback runs an ApiErrorHandler on the ErrorHandler's own error, so 104 and other API errors
 * are handled there.
 */
package com.vk.auth.init.login

import com.vk.api.sdk.exceptions.VKApiExecutionException
import app.errors.ErrorHandler

internal class RetryLoginErrorHandler(
        private val error: Throwable,
        private val presenter: EnterLoginPresenter,
        private val retryCallback: ErrorHandler
) : () -> Unit {
    override fun invoke(): Unit = presenter.run {
        val e = error
        if (e is VKApiExecutionException && e.g() == 1000) {
            val fragmentInitLogin = view
            fragmentInitLogin?.onLoginDenied()
        } else {
            retryCallback.runFallback(ApiErrorHandler(retryCallback.error, this))
        }
    }
}
