package com.vk.auth.init.loginpass

/** No stored credentials could be had: the screen learns it has no saved accounts when none are signed in. */
class CredentialsErrorHandler(private val presenter: LoginPasswordPresenter) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        if (presenter.accountsHolder().accounts().isEmpty()) {
            presenter.view?.onNoSavedAccounts()
        }
    }
}
