/*
 * Pairs a password's security level, coded -1 to 2, with an optional message.
 */
package com.vk.superapp.api.dto.account

data class AccountCheckPasswordResponse(
    val securityLevel: SecurityLevel,
    val securityMessage: String?
) {

    enum class SecurityLevel(val value: Int) {
        INVALID(-1),
        ERROR(0),
        NORMAL(1),
        OK(2)
    }
}
