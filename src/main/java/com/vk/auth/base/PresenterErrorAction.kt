/*
 * Sends the stored error to the presenter's onError when invoked.
 */
package com.vk.auth.base

class PresenterErrorAction(
    private val presenter: BaseAuthPresenter<AuthView>,
    private val error: Throwable
) : Function0<Unit> {
    override fun invoke() {
        presenter.onError(this.error)
    }
}
