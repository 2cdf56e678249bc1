/*
 * Wraps an OAuthView as a String-to-Unit function whose invocation passes the message to that
 * view's showError.
 */
package com.vk.auth.oauth

import kotlin.jvm.internal.FunctionReferenceImpl

internal class ShowErrorReference(receiver: OAuthView) :
    FunctionReferenceImpl(1, receiver, OAuthView::class.java, "showError", "showError(Ljava/lang/String;)V", 0),
    Function1<String, Unit> {

    override fun invoke(p1: String) {
        (receiver as OAuthView).showError(p1)
    }
}
