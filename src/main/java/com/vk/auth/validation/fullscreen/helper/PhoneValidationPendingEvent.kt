package com.vk.auth.validation.fullscreen.helper

import android.os.Parcelable
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import kotlinx.parcelize.Parcelize

/** The outcome of a phone validation, kept until its screen is shown. */
sealed class PhoneValidationPendingEvent : Parcelable {
    @Parcelize
    data class Success(val phone: String?, val sid: String?) : PhoneValidationPendingEvent() {
        fun toResult() = VkPhoneValidationCompleteResult(phone, sid)
    }

    @Parcelize
    data class Error(val reason: VkPhoneValidationErrorReason) : PhoneValidationPendingEvent()
}
