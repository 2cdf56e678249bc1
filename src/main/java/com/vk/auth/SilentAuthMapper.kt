/*
 * Error mapper for the silent-auth case. It builds silent auth info from the error's sid, token
 * and token uuid plus the meta info's auth source, and runs silent authentication with a fresh
 * auth state; the result is mapped through a mapper built from the same error.
 */
package com.vk.auth

import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.silentauth.SilentAuthInfoUtils
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import io.reactivex.rxjava3.core.Observable

private class SilentAuthMapper(
    private val metaInfo: VkAuthMetaInfo
) : Function1<Throwable, Observable<*>> {

    override fun invoke(it: Throwable): Observable<*> {
        return if (it is AuthException.NeedSilentAuthException) {
            val info = SilentAuthInfoUtils.createSilentAuthInfo(it.sid, it.silentToken, it.silentTokenUuid, metaInfo.authSource)
            AuthHelper.silentAuth(VkClientAuthLib.getContext(), VkAuthState.create(), info, metaInfo)
                .map(SilentAuthResultMapper(it))
        } else {
            // Errors of any other type are emitted again unchanged.
            Observable.error<Any>(it)
        }
    }

}
