package com.vk.auth.validation.fullscreen.helper

import android.os.Parcelable
import com.vk.auth.main.AuthLib
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import kotlinx.parcelize.Parcelize

/** The outcome of a phone validation, kept until its screen is shown. */
sealed class PhoneValidationPendingEvent : Parcelable {

    /** No screen listens for the outcome: the sign-in callbacks hear it directly. */
    abstract fun onUnhandled()

    /** The outcome's screen is done with it: the sign-in callbacks hear it. */
    fun proceed() = onUnhandled()

    @Parcelize
    data class Success(val phone: String?, val sid: String?) : PhoneValidationPendingEvent() {
        fun toResult() = VkPhoneValidationCompleteResult(phone, sid)

        override fun onUnhandled() = AuthLib.forEachCallback { it.onPhoneValidated(toResult()) }
    }

    @Parcelize
    data class Error(val reason: VkPhoneValidationErrorReason) : PhoneValidationPendingEvent() {
        override fun onUnhandled() = AuthLib.forEachCallback { it.onPhoneValidationError(reason) }
    }
}
