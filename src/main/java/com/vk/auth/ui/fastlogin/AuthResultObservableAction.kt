package com.vk.auth.ui.fastlogin

import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.silentauth.SilentAuthInfo
import io.reactivex.rxjava3.core.Observable

/** Hands the auth observable over to the handler together with the silent auth user and meta info. */
internal class AuthResultObservableAction(
    private val handler: VkSilentAuthHandler,
    private val silentAuthInfo: SilentAuthInfo,
    private val meta: VkAuthMetaInfo?,
    private val authResultCallback: CompositeDisposable
) : Function1<Observable<AuthResult>, Unit> {

    /**
     * Only the observable varies per call; the user, meta info and result callback are fixed when
     * this action is built.
     */
    override fun invoke(observable: Observable<AuthResult>) {
        handler.handleAuthResult(silentAuthInfo, observable, meta, authResultCallback)
    }
}
