/*
 * Passes each Throwable it receives to the delegate's error reporter, tagged with the method type
 * fixed at construction.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.JsApiMethodType

private class AuthErrorLambda(private val delegate: JsSurveyDelegate, private val type: JsApiMethodType) :
    (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        delegate.errorReporter.reportException(type, p1)
    }
}
