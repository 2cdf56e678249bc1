/*
 * Logs a login failure and, only when no accounts are saved, calls onNoSavedAccounts on the view.
 */
package com.vk.auth.init.login

import com.vk.superapp.core.utils.VKCLogger

internal class LoginErrorHandler(
        private val presenter: EnterLoginPresenter
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable): Unit = presenter.run {
        VKCLogger.logError(t)
        val fragmentInitLogin = view
        if (accountsHolder().accounts().isEmpty()) {
            fragmentInitLogin?.onNoSavedAccounts()
        }
    }
}
