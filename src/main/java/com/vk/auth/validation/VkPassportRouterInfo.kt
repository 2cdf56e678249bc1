package com.vk.auth.validation

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.api.dto.auth.VkAuthCredentials

/** What the restore page of a deactivated account needs: its restore url and the login typed. */
data class VkPassportRouterInfo(
    val restoreUrl: String?,
    val credentials: VkAuthCredentials?,
    val authMetaInfo: VkAuthMetaInfo
)
