/*
 * Wraps a presenter and an error, so that invoking it forwards the error to the presenter's
 * onError.
 */
package com.vk.auth.oauth.ui

internal class PhoneConfirmationErrorAction(
    val presenter: PhoneConfirmationPresenter,
    val error: Throwable
) : Function0<Unit> {
    override fun invoke() {
        presenter.onError(error)
    }
}
