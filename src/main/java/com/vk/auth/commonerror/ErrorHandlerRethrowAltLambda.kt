/*
 * Binds a handler, an error request and an onError callback, so that each Throwable passed in is
 * handed to handleCommonError together with both.
 */
package com.vk.auth.commonerror

import callbacks.ErrorRequest
import app.errors.ErrorHandler

internal class ErrorHandlerRethrowAltLambda(
    private val errorHandler: CommonApiErrorHandler,
    private val errorContext: ErrorRequest,
    private val onError: (ErrorHandler) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        errorHandler.handleCommonError(error, errorContext, onError)
    }
}
