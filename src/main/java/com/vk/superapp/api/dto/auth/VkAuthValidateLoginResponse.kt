/*
 * Holds the result of a login validation: the ValidateResult the server returned plus an optional
 * sid, phone and email, with equals and hashCode covering all four.
 */
package com.vk.superapp.api.dto.auth

class VkAuthValidateLoginResponse(
    val result: ValidateResult,
    val sid: String?,
    val phone: String?,
    val email: String?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkAuthValidateLoginResponse) return false
        if (result != other.result) return false
        if (sid != other.sid) return false
        if (phone != other.phone) return false
        if (email != other.email) return false

        return true
    }

    override fun hashCode(): Int {
        // Named result1 because result already names the property read on this line.
        var result1 = result.hashCode()
        result1 = 31 * result1 + (sid?.hashCode() ?: 0)
        result1 = 31 * result1 + (phone?.hashCode() ?: 0)
        result1 = 31 * result1 + (email?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String =
        "VkAuthValidateLoginResponse(result=$result, sid=$sid, phone=$phone, email=$email)"

    /**
     * Each value holds the server string for that result.
     */
    enum class ValidateResult(val value: String) {
        NEED_PASSWORD("need_password"),
        NEED_PHONE_CONFIRM("need_phone_confirm"),
        NEED_EMAIL_CONFIRM("need_email_confirm"),
    }
}
