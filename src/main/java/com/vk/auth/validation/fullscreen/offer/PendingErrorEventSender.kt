/*
 * Stateless function object that wraps an error reason in a PhoneValidationPendingEvent.Error and
 * posts it through PhoneValidationEvents; the presenter uses it as its error sink.
 */
package com.vk.auth.validation.fullscreen.offer

import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.auth.validation.fullscreen.helper.PhoneValidationEvents
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent

internal object PendingErrorEventSender : (VkPhoneValidationErrorReason) -> Unit {
    override fun invoke(errorReason: VkPhoneValidationErrorReason) {
        PhoneValidationEvents.sendEvent(PhoneValidationPendingEvent.Error(errorReason))
    }
}
