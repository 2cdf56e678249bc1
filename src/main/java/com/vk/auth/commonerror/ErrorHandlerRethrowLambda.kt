/*
 * Captures the handler, error request and onError callback at construction. On each invocation it
 * passes the Throwable with them to handleCommonError, doing the same work as
 * ErrorHandlerRethrowAltLambda.
 */
package com.vk.auth.commonerror

import callbacks.ErrorRequest
import app.errors.ErrorHandler

internal class ErrorHandlerRethrowLambda(private val errorHandler: CommonApiErrorHandler,
                                         private val errorContext: ErrorRequest,
                                         private val onError: (ErrorHandler) -> Unit) : (Throwable) -> Unit {
    override operator fun invoke(error: Throwable) {
        errorHandler.handleCommonError(error, errorContext, onError)
    }
}
