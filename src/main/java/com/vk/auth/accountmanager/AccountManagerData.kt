package com.vk.auth.accountmanager

import com.vk.dto.common.id.UserId

data class AccountManagerData(
    val uid: UserId,
    val username: String,
    val accessToken: String,
    val secret: String?,
    val expiresInSec: Int,
    val trustedHash: String?,
    val createdMs: Long,
    val ordinal: Int
) {

    /** The same account with another access token (the encrypted store swaps it for its cipher text). */
    fun withAccessToken(accessToken: String) = copy(accessToken = accessToken)

    companion object {
        /**
         * uid is UserId.DEFAULT, the same value that findVkAccount skips.
         */
        val DEFAULT = AccountManagerData(
            uid = UserId.DEFAULT,
            username = "",
            accessToken = "",
            secret = null,
            expiresInSec = 0,
            trustedHash = null,
            createdMs = 0L,
            ordinal = 0
        )
    }
}
