package com.vk.auth

import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.silentauth.SilentAuthInfoUtils
import com.vk.superapp.api.exceptions.AuthException
import io.reactivex.rxjava3.core.Observable

private class SilentAuthMapper(
    private val metaInfo: VkAuthMetaInfo
) : Function1<Throwable, Observable<*>> {

    override fun invoke(it: Throwable): Observable<*> {
        // Only NeedSilentAuthException is recovered. Silent auth runs with the exception's sid and
        // token data and the auth source from the meta info.
        return if (it is AuthException.NeedSilentAuthException) {
            val info = SilentAuthInfoUtils.createSilentAuthInfo(it.sid, it.silentToken, it.silentTokenUuid, metaInfo.authSource)
            AuthHelper.silentAuth(AuthLibBridge.getContext(), info, metaInfo, 16)
                .map(SilentAuthResultMapper(it))
        } else {
            // Other errors propagate unchanged.
            Observable.error<Any>(it)
        }
    }

}
