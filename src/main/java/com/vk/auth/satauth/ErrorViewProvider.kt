/*
 * Supplies the delegate view's error sink, reading delegate.view again on each call.
 */
package com.vk.auth.satauth

import callbacks.AdLoadCallbacks

internal class ErrorViewProvider(private val delegate: SatAuthenticatorDelegate): () -> AdLoadCallbacks {
    override fun invoke(): AdLoadCallbacks {
        return delegate.view.getErrorSink()
    }
}
