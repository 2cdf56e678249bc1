/*
 * Shows a toast on the host's view for each ToastEvent; an event with a null message shows
 * nothing.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import events.ToastEvent
import miniapp.view.MiniAppBrowserView

private class ShowToastLambda(private val host: MiniAppBrowserView.Host) :
    (ToastEvent) -> Unit {
    override fun invoke(p1: ToastEvent) {
        p1.message?.let { message ->
            host.getView().showToast(message)
        }
    }
}
