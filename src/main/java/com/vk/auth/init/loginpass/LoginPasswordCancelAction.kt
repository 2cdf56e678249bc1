/*
 * Records a dismissed credentials prompt in the funnel. Only when no accounts are saved does it
 * also call onNoSavedAccounts on the view.
 */
package com.vk.auth.init.loginpass

import com.vk.registration.funnels.RegistrationFunnel

internal class LoginPasswordCancelAction(
        private val presenter: LoginPasswordPresenter
) : () -> Unit {
    override fun invoke(): Unit = presenter.run {
        RegistrationFunnel.onCredentialsDismissed()
        val fragmentLoginPassword = view
        if (accountsHolder().accounts().isEmpty()) {
            fragmentLoginPassword?.onNoSavedAccounts()
        }
    }
}
