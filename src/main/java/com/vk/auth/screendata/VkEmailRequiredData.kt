package com.vk.auth.screendata

import com.vk.auth.main.VkAuthMetaInfo

/**
 * What the e-mail sign-up screen needs when the server asks for an e-mail: the sign-up session,
 * the login typed so far and the sign-in's meta info.
 */
data class VkEmailRequiredData(
    val sid: String,
    val login: String?,
    val authMetaInfo: VkAuthMetaInfo
)
