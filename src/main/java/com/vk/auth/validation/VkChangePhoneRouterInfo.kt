package com.vk.auth.validation

/** The session of a phone change ([ValidationRouter.openChangePhone]); nothing asks for one yet. */
data class VkChangePhoneRouterInfo(
    val sid: String
)
