/*
 * Asks the login view for credentials, offering a CredentialsLoginAction bound to the given
 * credentials and a PasswordFallbackAction. Anything thrown meanwhile is logged and swallowed.
 */
package com.vk.auth.init.login

import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.core.utils.VKCLogger

internal class AskCredentialsFunction(
    private val presenter: EnterLoginPresenter
) : (VkAuthCredentials) -> Unit {
    override fun invoke(credentials: VkAuthCredentials): Unit = presenter.run {
        try {
            val fragmentInitLogin = view
            fragmentInitLogin?.askForCredentials(CredentialsLoginAction(this, credentials), PasswordFallbackAction(this))
        } catch (t: Throwable) {
            VKCLogger.logError(t)
        }
    }
}
