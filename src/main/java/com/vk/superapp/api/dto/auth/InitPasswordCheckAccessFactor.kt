/*
 * Internal password-check access factor, each carrying its string code.
 */
package com.vk.superapp.api.dto.auth

internal enum class InitPasswordCheckAccessFactor(val code: String) {
    SMS_CODE(code = "sms_code")
}
