package com.vk.superapp.core.api.models

/**
 * A need-validation answer: how to confirm ([type], then [secondaryType]), the check's [sid], the
 * masked phone, and what the chosen way needs (wait time in ms, the 2FA delay, the libverify id).
 */
class ValidationAnswer(
    val type: ValidationType,
    val sid: String,
    val phoneMask: String,
    val secondaryType: ValidationType = ValidationType.URL,
    val validationPhone: String? = null,
    val rememberFlag: Boolean = false,
    val waitTime: Long = 0L,
    val externalId: String? = null,
    val delay: Int = 0
)
