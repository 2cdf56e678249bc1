/*
 * Returns a copy of an auth result with its silent auth info taken from the stored exception,
 * which must be a NeedSilentAuthException.
 */
package com.vk.auth

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.exceptions.AuthException

internal class SilentAuthResultMapper(private val exception: Throwable) : (AuthResult) -> AuthResult {

    override fun invoke(result: AuthResult) =
        result.copy(silentAuthInfo = (exception as AuthException.NeedSilentAuthException).silentAuthInfo)

}
