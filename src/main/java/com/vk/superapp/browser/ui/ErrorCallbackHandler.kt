/*
 * Adapts an optional error callback to a throwable handler and drops the throwable; a null
 * callback ignores the error.
 */
package com.vk.superapp.browser.ui

private class ErrorCallbackHandler(
    private val onError: (() -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        onError?.invoke()
    }
}
