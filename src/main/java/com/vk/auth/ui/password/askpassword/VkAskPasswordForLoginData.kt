package com.vk.auth.ui.password.askpassword

/**
 * login is never null but may be empty, as in VkAskPasswordSATLoginData.
 */
sealed class VkAskPasswordForLoginData(
    val login: String,
    val password: String?,
    val isEmail: Boolean,
    val user: VkAskPasswordData.User?
) : VkAskPasswordData()
