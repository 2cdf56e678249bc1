package com.vk.auth.validation.internal

/**
 * The types the phone validation screens share: what skipping the validation does, and what the
 * validation dialog is opened with.
 */
class PhoneValidationContract {

    /**
     * What skipping a requested phone confirmation leads to. The offer dialog maps the order
     * LOGOUT, UNLINK, NOTHING onto the reasons LOGOUT, UNLINK, LATER.
     */
    enum class SkipBehaviour {
        LOGOUT, UNLINK, NOTHING
    }

    /**
     * The confirmation the server asked for: the skip rule, the validation session, the masked
     * phone, another session to fall back on and whether the code may be skipped.
     */
    data class ValidationDialogMetaInfo(
        val skipBehaviour: SkipBehaviour,
        val sid: String,
        val phone: String,
        val altSid: String?,
        val skippable: Boolean
    )
}
