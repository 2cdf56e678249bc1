package com.vk.auth.ui.password.askpassword

import com.vk.auth.api.models.AuthResult
import io.reactivex.rxjava3.core.Observable

/**
 * Adapts presenter.subscribeAuth to a function type; the observable is passed through unchanged.
 */
internal class SubscribeAuthReference(
    private val presenter: VkAskPasswordPresenter,
) : (Observable<AuthResult>) -> Unit {
    override fun invoke(authObservable: Observable<AuthResult>) {
        presenter.subscribeAuth(authObservable)
    }
}
