/*
 * Holds the result of an account validation check: whether the login is a phone or an email, which
 * ValidateAccountFlow the server chose, and an optional sid.
 */
package com.vk.superapp.api.dto.auth

class VkAuthValidateAccountResponse(
    val isPhone: Boolean,
    val isEmail: Boolean,
    val flow: ValidateAccountFlow,
    val sid: String?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkAuthValidateAccountResponse) return false
        if (isPhone != other.isPhone) return false
        if (isEmail != other.isEmail) return false
        if (flow != other.flow) return false
        if (sid != other.sid) return false

        return true
    }

    /**
     * Starts from isPhone as 1 or 0 and folds in the other three fields with the 31 multiplier,
     * which matches the fields equals compares.
     */
    override fun hashCode(): Int {
        var result = if (isPhone) 1 else 0
        result = 31 * result + (if (isEmail) 1 else 0)
        result = 31 * result + flow.hashCode()
        result = 31 * result + (sid?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "VkAuthValidateAccountResponse(isPhone=$isPhone, isEmail=$isEmail, flow=$flow, sid=$sid)"

    /**
     * Each value holds the server string for that flow.
     */
    enum class ValidateAccountFlow(val value: String) {
        NEED_PASSWORD_AND_VALIDATION("need_password_and_validation"),
        NEED_VALIDATION("need_validation"),
        NEED_PASSWORD("need_password"),
        NEED_REGISTRATION("need_registration"),
    }
}
