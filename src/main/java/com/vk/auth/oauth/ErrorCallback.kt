/*
 * Error handler for the activation flow that takes one of two paths on the owner, which it reaches
 * through the presenter's PresenterView.
 */
package com.vk.auth.oauth

import app.errors.ErrorHandler
import app.ui3.VkErrorMapper
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.core.utils.VKCLogger

class ErrorCallback(private val presenter: OAuthView) : (ErrorHandler) -> Unit {

    override fun invoke(commonError: ErrorHandler) {
        val exception = commonError.error
        // The already-linked case needs a VKApiExecutionException whose g() is 8 and whose i()
        // text contains the linked-service phrase. If i() is null the comparison with true fails,
        // so the error branch runs.
        VKCLogger.logError(exception)
        // Сервис уже привязан к аккаунту - считается успешной активацией
        if (exception is VKApiExecutionException && exception.g() == 8
            && exception.i()?.contains("user already linked with service") == true
        ) {
            // This case counts as success. The owner gets both flags set before its activity
            // finishes, so callers can tell it apart from a fresh activation.
            val helper = (presenter.view as VkOauthActivityDelegate.PresenterView).owner
            VKCLogger.debug("[OAuthDelegate] onAlreadyActivated, service=" + helper.serviceName)
            helper.succeeded = true
            helper.isAlreadyActivated = true
            helper.activity.finish()
        } else {
            // Any other error is mapped and shown; succeeded is set false and the activity is
            // not finished here.
            presenter.showError(VkErrorMapper.toVkError(
                presenter.context,
                commonError.error,
                false
            ).message)
            val helper = (presenter.view as VkOauthActivityDelegate.PresenterView).owner
            VKCLogger.debug("[OAuthDelegate] onError, service=" + helper.serviceName)
            // Both flags are written explicitly so values from an earlier attempt do not carry
            // over, while the activity stays open to show the message.
            helper.succeeded = false
            helper.isAlreadyActivated = false
        }
    }
}
