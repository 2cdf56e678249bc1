package com.vk.auth.ui.fastlogin

import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.auth.ui.password.askpassword.DeliverAuthResultLambda
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.core.Observable

/** The error router's own way to run a sign-in again: the flow callbacks hear its result. */
internal object DefaultAuthAction : (Observable<AuthResult>) -> Unit {
    override fun invoke(observable: Observable<AuthResult>) {
        observable.subscribe({ AuthLib.forEachCallback(DeliverAuthResultLambda(it)) }, { VKCLogger.logError(it) })
    }
}
