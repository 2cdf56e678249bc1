/*
 * Function object that hands each AuthResult it receives to the delegate's onSuccess.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.auth.api.models.AuthResult

internal class AuthSuccessReference(private val delegate: JsAuthByExchangeDelegate) :
    (AuthResult) -> Unit {
    override fun invoke(p1: AuthResult) {
        delegate.onSuccess(p1)
    }
}
