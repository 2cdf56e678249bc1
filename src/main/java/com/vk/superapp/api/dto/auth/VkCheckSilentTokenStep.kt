package com.vk.superapp.api.dto.auth

/**
 * value holds the server string. Phone validation is the only step defined.
 */
enum class VkCheckSilentTokenStep(val value: String) {
    PHONE_VALIDATION("phone_validation_required"),
    ;

    /** The name the server knows the step by. */
    fun stepName(): String = value
}
