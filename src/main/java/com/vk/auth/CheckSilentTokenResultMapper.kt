/*
 * Returns a copy of an auth result with its silent auth info replaced by the one from the stored
 * exception.
 */
package com.vk.auth

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.exceptions.AuthException

internal class CheckSilentTokenResultMapper(
    private val exception: Throwable
) : (AuthResult) -> AuthResult {

    /**
     * The cast throws a ClassCastException unless the exception is a
     * NeedCheckSilentTokenException.
     */
    override fun invoke(result: AuthResult) = result.copy(
        silentAuthInfo = (exception as AuthException.NeedCheckSilentTokenException).silentTokenInfo.silentAuthInfo
    )
}
