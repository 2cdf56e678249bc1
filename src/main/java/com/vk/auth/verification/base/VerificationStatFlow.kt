/*
 * Maps the verification flow to a registration statistics field.
 */
package com.vk.auth.verification.base

import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem

enum class VerificationStatFlow(private val value: String) {
    AUTH("auth"),
    SIGN_UP("sign_up"),
    VALIDATION("validation");

    fun toFieldItem(): RegistrationFieldItem {
        // Sends the lowercase flow name, for example "sign_up".
        return RegistrationFieldItem(RegistrationFieldItem.Name.VERIFICATION_FLOW, "", "", value)
    }
}
