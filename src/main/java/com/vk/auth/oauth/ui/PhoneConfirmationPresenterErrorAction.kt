package com.vk.auth.oauth.ui

internal class PhoneConfirmationPresenterErrorAction(private val presenter: PhoneConfirmationPresenter) : (jd.a_2) -> Unit {

    override fun invoke(commonError: jd.a_2) {
        // Progress is dismissed on every error before the error is handed on.
        presenter.u?.dismiss()
        commonError.c(PhoneConfirmationPresenterCommonErrorAction(presenter, commonError.a_5))
    }
}
