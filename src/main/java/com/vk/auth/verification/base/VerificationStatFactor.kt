/*
 * Maps the verification factor number to a registration statistics field.
 */
package com.vk.auth.verification.base

import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem

enum class VerificationStatFactor(private val value: Int) {

    FIRST(1),
    SECOND(2);

    fun toFieldItem(): RegistrationFieldItem {
        // The value is sent as a string, for example "2" for SECOND.
        return RegistrationFieldItem(
            RegistrationFieldItem.Name.VERIFICATION_FACTOR_NUMBER,
            "", "", value.toString()
        )
    }
}
