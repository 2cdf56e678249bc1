package com.vk.auth.oauth.vk

import com.vk.dto.common.id.UserId

/** What the VK sign-in (the provider app or the sign-in page) gave back to the OAuth host. */
sealed class VkExternalOauthResult {

    /**
     * The user signed in: with [oauth] set, the provider's sign-in code for the host; without it,
     * the account's silent token ([token], [uuid], [expireTime]) and profile.
     */
    class Success(
        val oauth: String?,
        val userId: UserId,
        val uuid: String,
        val token: String,
        val expireTime: Long,
        val firstName: String,
        val lastName: String,
        val avatar: String?,
        val phone: String?
    ) : VkExternalOauthResult()

    /** The sign-in was cancelled or failed. */
    object Fail : VkExternalOauthResult()

    /** Not an answer of the VK sign-in. */
    object Invalid : VkExternalOauthResult()
}
