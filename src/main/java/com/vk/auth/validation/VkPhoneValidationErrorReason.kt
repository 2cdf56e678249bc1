package com.vk.auth.validation

/** Why a phone validation ended without a confirmed phone. */
enum class VkPhoneValidationErrorReason {
    API, LOGOUT, UNLINK, LATER
}
