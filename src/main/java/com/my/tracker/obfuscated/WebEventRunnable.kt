/*
 * Runs one deferred job chosen by the type code: 0 passes a list to ListHandler.handle, 1 wraps a
 * payload in an event object and dispatches it into a web view as script, and any other code sends
 * each purchase in turn to GoogleBilling.processPurchase.
 */
package com.my.tracker.obfuscated

import app.bridge.errors.BridgeErrorReporter
import com.android.billingclient.api.Purchase
import games.my.mrgs.billing.GoogleBilling
import java.util.LinkedList

class WebEventRunnable(
    private val type: Int,
    private val target: Any,
    private val payload: Any
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val segment = target as ListHandler
                val value = payload as List<*>

                ListHandler.handle(segment, value)
            }
            1 -> {
                val errorReporter = target as BridgeErrorReporter
                val data = payload as com.google.gson.p_2

                val event = com.google.gson.p_2()
                event.o(data, "detail")

                // The event object's string form becomes the second argument of the CustomEvent
                // constructor, which is the init object that a page listener reads detail from.
                val evt = String.format(
                    "window.dispatchEvent(new CustomEvent('VKWebAppEvent', %s));",
                    event.toString()
                )

                val webView = errorReporter.getWebView()
                // Nothing is sent when the reporter has no web view, and the script is given the
                // javascript: scheme prefix.
                if (webView != null) androidx.compose.foundation.text.n_2.F(webView, "javascript:$evt")
            }
            else -> {
                val billing = target as GoogleBilling
                val purchases = payload as LinkedList<Purchase>
                for(p in purchases) {
                    billing.processPurchase(p)
                }
            }
        }
    }
}
