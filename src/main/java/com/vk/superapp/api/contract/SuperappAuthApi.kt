/*
 * Builds the auth observables: an OAuth token request, a silent-token exchange and a session load.
 * Each method creates its request object and hands it to m_2.r along with
 * SuperappApiCore.apiManager(), null and 30. Client, user and config values are read from
 * SuperappApiCore at the moment of each call, not stored in this class.
 */
package com.vk.superapp.api.contract

import androidx.compose.foundation.text.m_2
import app.api.auth.SessionRequest
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.internal.oauthrequests.AuthTokenRequest
import com.vk.superapp.api.internal.oauthrequests.CheckSilentTokenCommand
import com.vk.superapp.api.states.VkAuthState
import io.reactivex.rxjava3.internal.operators.observable.ObservableObserveOn
import io.reactivex.rxjava3.internal.operators.observable.u_2

class SuperappAuthApi {

    fun getOAuthToken(
        authState: VkAuthState,
        confirmed: Boolean,
        authPhone: String?,
        autoActivateEnabled: Boolean
    ): ObservableObserveOn<*> {
        // clientId and configVersion are read on every call, so a changed core config is picked up
        // by the next token request.
        val clientId = SuperappApiCore.config.apiConfig.appInfo.clientId()
        val configVersion = SuperappApiCore.configVersion()
        return m_2.r(
            AuthTokenRequest(
                authState,
                clientId,
                configVersion,
                confirmed,
                authPhone,
                autoActivateEnabled
            ),
            SuperappApiCore.apiManager(),
            null,
            30
        )
    }

    fun exchangeSilentToken(
        authState: VkAuthState,
        silentToken: String,
        uuid: String,
        phone: String?
    ): ObservableObserveOn<*> {
        // The user id comes from the core rather than from authState. uuid and phone are passed on
        // unchanged, and phone may be null.
        val userId = SuperappApiCore.userId()
        val configVersion = SuperappApiCore.configVersion()
        return m_2.r(
            CheckSilentTokenCommand(
                userId,
                configVersion,
                silentToken,
                uuid,
                phone,
                authState
            ),
            SuperappApiCore.apiManager(),
            null,
            30
        )
    }

    fun loadSession(sid: String): u_2<*> {
        val request = SessionRequest(sid)
        val observable = m_2.r(request, SuperappApiCore.apiManager(), null, 30)
        // Unlike the other two methods, this one wraps the m_2.r result in u_2 before returning
        // it.
        return u_2(observable)
    }
}
