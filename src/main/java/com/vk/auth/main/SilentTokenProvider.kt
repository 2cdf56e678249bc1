/*
 * Declares a blocking silent-token lookup that may throw InterruptedException. It returns either a
 * token with a user id, or an error with a cause, a message and whether the silent token was used.
 * The unsupported instance always returns an error with a NotImplementedError cause and the used
 * flag set.
 */
package com.vk.auth.main

import com.vk.silentauth.SilentAuthInfo

interface SilentTokenProvider {

    @Throws(InterruptedException::class)
    fun getSilentToken(silentAuthInfo: SilentAuthInfo, authSource: SilentAuthSource): SilentTokenResult

    object UnsupportedProviderHolder {
        @JvmField
        val UNSUPPORTED = object : SilentTokenProvider {
            override fun getSilentToken(silentAuthInfo: SilentAuthInfo, authSource: SilentAuthSource): SilentTokenResult {
                return SilentTokenResult.Error(
                    NotImplementedError(),
                    "silent tokens are not supported!",
                    true
                )
            }
        }
    }

    sealed class SilentTokenResult {

        data class Success(val accessToken: String, val uid: Long) : SilentTokenResult()

        data class Error(
            val cause: Throwable?,
            val message: String?,
            val silentTokenWasUsed: Boolean
        ) : SilentTokenResult()

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
