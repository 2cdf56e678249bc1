/*
 * When invoked, submits the stored credentials through onCredentialsReceived, which fills the form
 * and starts auth.
 */
package com.vk.auth.init.loginpass

import com.vk.superapp.api.dto.auth.VkAuthCredentials

internal class SubmitCredentialsAction(
        private val presenter: LoginPasswordPresenter,
        private val credentials: VkAuthCredentials
) : () -> Unit {
    override fun invoke() {
        presenter.onCredentialsReceived(credentials)
    }
}
