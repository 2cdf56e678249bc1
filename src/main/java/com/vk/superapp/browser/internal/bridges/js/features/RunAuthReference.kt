/*
 * Function object that passes each AuthResult Observable it receives, unchanged, to the delegate's
 * runAuth.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.auth.api.models.AuthResult
import io.reactivex.rxjava3.core.Observable

internal class RunAuthReference(private val delegate: JsAuthByExchangeDelegate) :
    (Observable<AuthResult>) -> Unit {
    override fun invoke(p1: Observable<AuthResult>) {
        delegate.runAuth(p1)
    }
}
