/*
 * Receives credentials and asks the presenter's view, if one is attached, to show a dialog whose
 * actions submit those credentials or cancel; any throwable raised meanwhile is logged rather than
 * passed on.
 */
package com.vk.auth.init.loginpass

import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.core.utils.VKCLogger

internal class OAuthServiceAdapter(private val receiver: EnterLoginPasswordPresenter) : Function1<VkAuthCredentials, Unit> {

    override fun invoke(credentials: VkAuthCredentials) {
        try {
            receiver.view?.showCredentialsDialog(SubmitCredentialsAction(receiver, credentials), LoginPasswordCancelAction(receiver))
        } catch (e: Throwable) {
            VKCLogger.logError(e)
        }
    }

}
