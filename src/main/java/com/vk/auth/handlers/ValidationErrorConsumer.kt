/*
 * Handles a failed validatePhone request started by NeedValidationHandler, either still opening
 * the code screen or reporting the error.
 */
package com.vk.auth.handlers

import app.ui3.VkApiErrorUtils
import app.ui3.VkErrorMapper
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.states.VkAuthState
import io.reactivex.rxjava3.functions.Consumer

class ValidationErrorConsumer(
    val handler: NeedValidationHandler,
    val authState: VkAuthState,
    val phoneMask: String,
    val validationSid: String,
    val fallbackCodeState: () -> CodeState,
    val rememberFlag: Boolean
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        // A skippable API error still opens the code screen: fallbackAction runs, the factory
        // builds a fresh starting state, and the original sid is kept with an empty validation
        // phone.
        if (error is VKApiExecutionException && VkApiErrorUtils.isSkippableError(error)) {
            handler.fallbackAction?.invoke()
            val firstCodeState = fallbackCodeState()
            handler.signUpRouter.openCodeValidation(
                codeState = firstCodeState,
                targetState = authState,
                phoneMask = phoneMask,
                validationSid = validationSid,
                validationPhone = "",
                shouldRememberUser = rememberFlag
            )
            return
        }
        // Any other error is mapped to a VkError with the handler's context and passed to
        // errorHandler; with no errorHandler, nothing is shown.
        handler.errorHandler?.invoke(
            VkErrorMapper.toVkError(
                handler.context,
                error,
                false
            )
        )
    }
}
