package com.vk.auth.validation

/** A confirmed phone, reported to the flow callbacks. */
data class VkPhoneValidationCompleteResult(
    val phone: String?,
    val sid: String? = null
)
