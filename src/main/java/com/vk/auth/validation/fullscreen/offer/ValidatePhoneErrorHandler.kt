/*
 * Error callback for the validation-code request. It logs the failure first. A skippable VK API
 * error opens SMS code entry for the phone itself, and any other error lets the ErrorHandler run
 * the presenter's onError. Only that second path also posts an API error event through the
 * presenter's errorSink.
 */
package com.vk.auth.validation.fullscreen.offer

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.auth.validation.VkValidateRouterInfo
import com.vk.superapp.core.utils.VKCLogger
import app.errors.ErrorHandler
import app.ui3.VkApiErrorUtils

internal class ValidatePhoneErrorHandler(
    private val presenter: PhoneValidationOfferPresenter,
    private val phone: String,
    private val authWithSilentToken: Boolean,
    private val validationSid: String?
) : (ErrorHandler) -> Unit {

    override fun invoke(error: ErrorHandler) {
        val exception = error.error
        VKCLogger.logError(exception)

        var errorHandled = false

        // The skippable branch sets errorHandled, so no pending error is sent for it.
        if (exception is VKApiExecutionException && VkApiErrorUtils.isSkippableError(exception)) {
            errorHandled = true

            presenter.router.openValidate(
                VkValidateRouterInfo.EnterSmsCode(
                    phone, false, true, phone
                ), true
            )
        } else {
            error.handleError { presenter.onError(exception) }
        }

        if (!errorHandled) {
            presenter.errorSink(VkPhoneValidationErrorReason.API)
        }
    }
}
