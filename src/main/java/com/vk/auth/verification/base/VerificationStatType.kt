/*
 * Maps how the verification code was delivered to a registration statistics field.
 */
package com.vk.auth.verification.base

import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem

enum class VerificationStatType(private val value: String) {

    SMS("sms"),
    CALL("call"),
    APP("app"),
    SMS_LIBVERIFY("sms_libverify"),
    CALL_LIBVERIFY("call_libverify"),
    EMAIL("email"),
    /**
     * PUSH is reported as "ecosystem_push", not as its enum name.
     */
    PUSH("ecosystem_push");

    fun toFieldItem(): RegistrationFieldItem {
        return RegistrationFieldItem(RegistrationFieldItem.Name.VERIFICATION_TYPE, "", "", value)
    }
}
