/*
 * Turns a Throwable into whatever the handler's createCommonError returns for the stored error
 * request, for use as a mapping step.
 */
package com.vk.auth.commonerror

import callbacks.ErrorRequest

internal class ErrorHandlerMapLambda(
    private val errorHandler: CommonApiErrorHandler,
    private val errorContext: ErrorRequest
) : (Throwable) -> Any? {
    override operator fun invoke(error: Throwable): Any? =
        errorHandler.createCommonError(error, errorContext)
}
