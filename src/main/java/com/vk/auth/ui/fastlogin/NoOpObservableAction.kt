package com.vk.auth.ui.fastlogin

import com.vk.auth.api.models.AuthResult
import io.reactivex.rxjava3.core.Observable

/** Accepts the observable and does nothing with it. */
internal class NoOpObservableAction : Function1<Observable<AuthResult>, Unit> {

    override fun invoke(observable: Observable<AuthResult>) {
    }

    /**
     * Stateless, so one shared instance serves every caller that needs no handling.
     */
    companion object {
        @JvmField
        val INSTANCE = NoOpObservableAction()
    }
}
