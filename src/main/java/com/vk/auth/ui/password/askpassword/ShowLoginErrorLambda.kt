/*
 * Picks the message for a failed login and shows it through the presenter view's showPhone: the
 * wrong-password text for bad credentials, and a network error text for anything else.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.api.external.exceptions.VKWebAuthException
import com.vk.superapp.api.exceptions.AuthException
import games.my.cloud.tv.R

internal class ShowLoginErrorLambda(
    private val error: Throwable,
    private val presenter: VkAskPasswordPresenter,
) : () -> Unit {
    override fun invoke() {
        // Because && binds tighter than ||, isInvalidCredentials is checked only after error is
        // smart-cast to VKWebAuthException; an IncorrectLoginDataException matches on its own.
        if (error is AuthException.IncorrectLoginDataException || error is VKWebAuthException && error.isInvalidCredentials()) {
            presenter.view.showPhone(presenter.context.getString(R.string.vk_connect_ask_password_wrong_pass))
        } else {
            presenter.view.showPhone(presenter.context.getString(R.string.vk_auth_load_network_error))
        }
    }
}
