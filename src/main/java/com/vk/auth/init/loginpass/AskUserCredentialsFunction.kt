package com.vk.auth.init.loginpass

import com.vk.superapp.api.dto.auth.VkAuthCredentials

/** Credentials the user picked from the stored ones sign in at once. */
class AskUserCredentialsFunction(private val presenter: LoginPasswordPresenter) : (VkAuthCredentials) -> Unit {
    override fun invoke(credentials: VkAuthCredentials) = presenter.onCredentialsReceived(credentials)
}
