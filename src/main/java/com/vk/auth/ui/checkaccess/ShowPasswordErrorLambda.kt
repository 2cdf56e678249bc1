/*
 * Shows an error on the presenter's password check view for a failed request. A
 * VKApiExecutionException with code 15 gets the wrong-password message.
 */
package com.vk.auth.ui.checkaccess

import com.vk.api.sdk.exceptions.VKApiExecutionException
import games.my.cloud.tv.R

internal class ShowPasswordErrorLambda(
    private val error: Throwable,
    private val presenter: PasswordCheckPresenter
) : () -> Unit {
    override fun invoke(): Unit {
        // API error 15 means the entered password was rejected
        if ((error !is VKApiExecutionException) || (error.code != 15)) {
            // Any other exception, or an API error with a different code, gets the generic
            // network-error message instead.
            val view = presenter.view
            val errorText = presenter.context.getString(R.string.vk_auth_load_network_error)
            (view as BasePasswordCheckFragment).showError(errorText)
            return
        }
        val view = presenter.view
        val errorText = presenter.context.getString(R.string.vk_connect_ask_password_wrong_pass)
        (view as BasePasswordCheckFragment).showError(errorText)
    }
}
