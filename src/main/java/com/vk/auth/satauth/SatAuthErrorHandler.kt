/*
 * Handles a failed profile fetch by passing the error handler an action that shows the mapped
 * error, then reporting failure to the callback with no throwable.
 */
package com.vk.auth.satauth

import app.errors.ErrorHandler

internal class SatAuthErrorHandler(
    private val callback: SatAuthenticatorDelegate.SatAuthCallback,
    private val delegate: SatAuthenticatorDelegate
) : Function1<ErrorHandler, Unit> {

    override fun invoke(commonError: ErrorHandler) {
        commonError.handleError(SatAuthErrorAction(commonError.error, delegate))
        callback.onError(null)
    }
}
