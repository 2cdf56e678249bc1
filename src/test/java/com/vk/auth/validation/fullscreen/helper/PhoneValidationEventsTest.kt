/*
 * Checks that PhoneValidationEvents.sendEvent hands each outcome to the registered
 * PhoneValidationListeners or, while that list is empty, to the AuthLib callbacks. An Error
 * reaches onPhoneValidationFailed and a Success reaches onPhoneValidationComplete with its phone.
 * tearDown clears the shared listener list and removes the callback so later tests start empty.
 */
package com.vk.auth.validation.fullscreen.helper

import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The outcome of a phone validation goes to the screen that listens for it; with no such screen the
 * sign-in callbacks hear it directly.
 */
class PhoneValidationEventsTest {

    private val heard = ArrayList<Any>()
    private val callbacks = object : AuthFlowCallbacks {
        override fun onPhoneValidationComplete(result: VkPhoneValidationCompleteResult) {
            heard += "callbacks:${result.phone}"
        }

        override fun onPhoneValidationFailed(reason: VkPhoneValidationErrorReason) {
            heard += "callbacks:$reason"
        }
    }

    @After
    fun tearDown() {
        AuthLib.removeCallback(callbacks)
        PhoneValidationEvents.listeners.clear()
    }

    @Test
    fun outcomeReachesCallbacksOnlyWhenNoScreenListens() {
        AuthLib.addCallback(callbacks)

        PhoneValidationEvents.sendEvent(PhoneValidationPendingEvent.Error(VkPhoneValidationErrorReason.LATER))
        PhoneValidationEvents.sendEvent(PhoneValidationPendingEvent.Success("+79991234567", "sid"))
        @Suppress("UNCHECKED_CAST")
        (PhoneValidationEvents.listeners as MutableList<Any>).add(PhoneValidationListener { heard += "screen:$it" })
        PhoneValidationEvents.sendEvent(PhoneValidationPendingEvent.Error(VkPhoneValidationErrorReason.UNLINK))

        // The last entry is built from a new, equal Error, so its string must match the sent
        // event's. The absence of callbacks:UNLINK shows the callbacks were passed over once a
        // listener exists.
        assertEquals(
            listOf("callbacks:LATER", "callbacks:+79991234567", "screen:${PhoneValidationPendingEvent.Error(VkPhoneValidationErrorReason.UNLINK)}"),
            heard
        )
    }
}
