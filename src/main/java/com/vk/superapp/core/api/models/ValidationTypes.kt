/*
 * Declares the known validation types as top-level constants, each built through
 * ValidationType.parse. ValidationType compares by its string, so a type parsed from a server
 * answer equals the matching constant here.
 */
package com.vk.superapp.core.api.models

/* The validation_type values a need-validation answer names (the ways the server asks to confirm). */
@JvmField val VALIDATION_TYPE_SMS = ValidationType.parse("sms")
@JvmField val VALIDATION_TYPE_APP = ValidationType.parse("app")
@JvmField val VALIDATION_TYPE_PUSH = ValidationType.parse("push")
@JvmField val VALIDATION_TYPE_CALL_RESET = ValidationType.parse("callreset")
@JvmField val VALIDATION_TYPE_CALL = ValidationType.parse("call")
@JvmField val VALIDATION_TYPE_REGISTER = ValidationType.parse("register")
@JvmField val VALIDATION_TYPE_2FA_PASSWORD = ValidationType.parse("2fa_password")
@JvmField val VALIDATION_TYPE_2FA_PUSH = ValidationType.parse("2fa_push")
@JvmField val VALIDATION_TYPE_2FA_APP = ValidationType.parse("2fa_app")
@JvmField val VALIDATION_TYPE_2FA_SMS = ValidationType.parse("2fa_sms")
