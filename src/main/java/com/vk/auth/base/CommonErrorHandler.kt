/*
 * Turns a common error into an action that hands the error to the presenter's onError. It then
 * lets the error's own handleError decide when to run that action.
 */
package com.vk.auth.base

import app.errors.ErrorHandler

class CommonErrorHandler(
    private val presenter: BaseAuthPresenter<AuthView>
) : Function1<ErrorHandler, Unit> {

    override fun invoke(commonError: ErrorHandler) {
        commonError.handleError(
            PresenterErrorAction(
                presenter = this.presenter,
                error = commonError.error
            )
        )
    }
}
