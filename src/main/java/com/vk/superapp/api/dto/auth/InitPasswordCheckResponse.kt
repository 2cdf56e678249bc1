/*
 * Result of starting a password check: a required first access factor and an optional second one,
 * each with its string code.
 */
package com.vk.superapp.api.dto.auth

data class InitPasswordCheckResponse(
    val accessFactor: AccessFactor,
    val accessFactor2: AccessFactor2?
) {

    enum class AccessFactor(val code: String) {
        PASSWORD(code = "password"),
        SMS_CODE(code = "sms_code")
    }

    enum class AccessFactor2(val code: String) {
        SMS_CODE(code = "sms_code");

        companion object
    }
}
