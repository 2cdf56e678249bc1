package com.vk.auth.api.models

import com.vk.dto.common.id.UserId
import com.vk.silentauth.SilentAuthInfo

/**
 * The outcome of a sign-in: the access token, its secret and the user it belongs to.
 * expiresInSec of 0 means the token does not expire.
 */
data class AuthResult(
    val accessToken: String,
    val secret: String?,
    val userId: UserId,
    val isCompleted: Boolean = true,
    val expiresInSec: Int = 0,
    val trustedHash: String? = null,
    val name: String = "",
    val avatar: String? = null,
    val silentAuthInfo: SilentAuthInfo? = null,
    val payload: Any? = null,
    val businessAuthParams: String? = null
) {
    val uid: UserId get() = userId

    val expiresIn: Int get() = expiresInSec

    companion object {
        /** Copies [result] with the given payload and business auth params; the flags are unused. */
        @JvmStatic
        fun copyWithPayload(result: AuthResult, secret: String?, payload: Any?, businessAuthParams: String?, flags: Int): AuthResult =
            result.copy(secret = secret ?: result.secret, payload = payload, businessAuthParams = businessAuthParams)
    }
}
