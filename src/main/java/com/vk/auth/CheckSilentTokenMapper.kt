/*
 * Error mapper for a reactive auth chain. The silent-token check error becomes a checkSilentToken
 * request, whose emissions are adapted by an OAuthServiceAdapter built from that error; the call
 * reads the state and the three silent-token fields carried on the error.
 */
package com.vk.auth

import app.ui.util.ServiceLocator
import com.vk.superapp.api.exceptions.AuthException
import io.reactivex.rxjava3.core.Observable

/**
 * Для ошибки проверки silent-токена запускает эту проверку, остальные ошибки передаёт дальше.
 */
private object CheckSilentTokenMapper : Function1<Throwable, Observable<*>> {
    override fun invoke(it: Throwable): Observable<*> {
        return if (it is AuthException.NeedCheckSilentTokenException) {
            ServiceLocator.apiRegistry().oauthServiceApi.checkSilentToken(
                it.authState,
                it.authInfo.silentToken,
                it.authInfo.silentTokenUuid,
                it.authInfo.silentTokenSid,
            ).map(OAuthServiceAdapter(it))
        } else {
            // Any other error is emitted again unchanged, so the downstream chain still fails with
            // the original Throwable.
            Observable.error<Any>(it)
        }
    }

}
