/*
 * Builds an AuthResponse from a hand-made JSON answer and checks each parsed part: the validation
 * type string, the resend type, the sign-up field list, the prefilled values and the ban info.
 */
package com.vk.superapp.core.api.models

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthResponseTest {

    @Test
    fun signInAnswerIsReadWithItsSignUpFieldsBanAndValidation() {
        val answer = AuthResponse(
            JSONObject()
                .put("error", "need_validation")
                .put("validation_type", "2fa_sms")
                .put("extend_fields", JSONArray().put("birthday").put("unknown_field").put("password"))
                .put("extend_fields_values", JSONObject().put("first_name", "Ann"))
                .put("ban_info", JSONObject().put("first_name", "Ann").put("message", "blocked"))
        )
        assertEquals("2fa_sms", answer.validationType.value)
        // The JSON has no resend type key, yet URL is expected as the result.
        assertEquals(ValidationType.URL, answer.validationResendType)
        // unknown_field matches no SignUpField and is dropped; birthday and password keep their
        // input order.
        assertEquals(listOf(SignUpField.BIRTHDAY, SignUpField.PASSWORD), answer.extendFields)
        assertEquals(mapOf("first_name" to "Ann"), answer.extendFieldsValues?.values)
        assertEquals("blocked", answer.banInfo?.message)
        assertEquals("Ann", answer.banInfo?.firstName)
    }
}
