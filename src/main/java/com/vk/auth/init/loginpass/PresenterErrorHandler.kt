/*
 * Logs a failure passed from the presenter's work and, only when the auth state holds no accounts,
 * asks the attached view for a password prompt.
 */
package com.vk.auth.init.loginpass

import com.vk.superapp.core.utils.VKCLogger

internal class PresenterErrorHandler(private val presenter: EnterLoginPasswordPresenter) :
    Function1<Throwable, Unit> {

    override fun invoke(t: Throwable) {
        VKCLogger.logError(t)
        if (presenter.authState.accounts.isEmpty()) {
            presenter.view?.showPasswordPrompt()
        }
    }
}
