/*
 * Tells the host's view that the balance changed, passing the host's appId along with the stored
 * payload and balance.
 */
package com.vk.superapp.browser.internal.bridges.js

import miniapp.view.MiniAppBrowserView

internal class OnBalanceChangedAction(
    private val host: MiniAppBrowserView.Host,
    private val balance: Long,
    private val payload: String
) : () -> Unit {
    override fun invoke() {
        host.view.onBalanceChanged(host.appId, payload, balance)
    }
}
