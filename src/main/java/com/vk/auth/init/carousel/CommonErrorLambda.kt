/*
 * Logs the wrapped error through VKCLogger, then hands it to the ErrorHandler together with a
 * RetryCommonError bound to the presenter and that same error.
 */
package com.vk.auth.init.carousel

import app.errors.ErrorHandler
import com.vk.auth.init.exchange.ExchangeLoginPresenter
import com.vk.superapp.core.utils.VKCLogger

internal class CommonErrorLambda(private val presenter: ExchangeLoginPresenter) : Function1<ErrorHandler, Unit> {

    override fun invoke(commonError: ErrorHandler) {
        val error = commonError.error
        VKCLogger.logError(error)
        commonError.handleError(RetryCommonError(presenter, error))
    }
}
