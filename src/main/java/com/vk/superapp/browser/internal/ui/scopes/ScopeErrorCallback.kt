/*
 * Passes an error from a failed scope request to the delegate's browser bridge, tagged with the
 * delegate's method.
 */
package com.vk.superapp.browser.internal.ui.scopes

import com.vk.superapp.browser.internal.bridges.js.features.JsScopesDelegate

internal class ScopeErrorCallback(
    private val callback: JsScopesDelegate
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        callback.browserBridge.handleError(callback.method, error)
    }
}
