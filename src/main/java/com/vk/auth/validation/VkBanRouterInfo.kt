package com.vk.auth.validation

import com.vk.auth.main.VkAuthMetaInfo
import com.vk.superapp.core.api.models.BanInfo

/** What the ban page shows: the ban the server reported and the sign-in it stopped. */
data class VkBanRouterInfo(
    val banInfo: BanInfo,
    val authMetaInfo: VkAuthMetaInfo
)
