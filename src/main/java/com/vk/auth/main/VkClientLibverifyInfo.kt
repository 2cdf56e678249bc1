/*
 * Holds libverify settings. isEnabled calls enabledProvider on every call, so its answer can
 * change over time; createDefault's instance always reports false and has no features.
 */
package com.vk.auth.main

class VkClientLibverifyInfo(
    val enabledProvider: () -> Boolean,
    features: Array<String>
) {

    val otpAuthType = "otp_auth"
    val registrationType = "registration"
    val notifyVerificationType = "notify_verification"
    val passwordlessAuthType = "passwordless_auth"

    companion object {

        fun createDefault() =
                VkClientLibverifyInfo({ false }, emptyArray())
    }

    fun isEnabled() = enabledProvider.invoke()

}
