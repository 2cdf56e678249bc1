/*
 * Function that takes an AuthFlowCallbacks and passes it the stored error reason through
 * onPhoneValidationError.
 */
package com.vk.auth.validation

import com.vk.auth.main.AuthFlowCallbacks
import kotlin.jvm.internal.Lambda

private class ErrorReasonCallback(
    private val reason: VkPhoneValidationErrorReason
) : Lambda<Unit>(1), (AuthFlowCallbacks) -> Unit {
    override fun invoke(callbacks: AuthFlowCallbacks) {
        callbacks.onPhoneValidationError(reason)
    }
}
