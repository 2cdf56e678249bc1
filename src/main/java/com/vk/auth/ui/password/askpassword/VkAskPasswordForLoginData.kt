package com.vk.auth.ui.password.askpassword

/**
 * login is never null but may be empty, as in VkAskPasswordSATLoginData.
 */
sealed class VkAskPasswordForLoginData(
    val login: String,
    val password: String?,
    val isEmail: Boolean,
    val user: VkAskPasswordData.User?
) : VkAskPasswordData() {
    /** The check the password signs in for: a super app token's sid comes in the password slot. */
    val sid: String? get() = password
}
