package com.vk.auth.loginconfirmation

/** How a login confirmation ended. */
enum class VkLoginConfirmationStatusType {
    SUCCESS_ALLOW, SUCCESS_DENY, ERROR_ALLOW, ERROR_DENY, ALREADY_CONFIRMED, ALREADY_ALLOWED, ALREADY_DENIED,
    UNKNOWN_CONFIRMATION
}
