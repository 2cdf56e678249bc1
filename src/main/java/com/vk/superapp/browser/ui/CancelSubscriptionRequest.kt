/*
 * Supplies the request that cancels one subscription of a web app, as a function of Unit so
 * callers can create it when needed. Each call builds a new OrdersCancelUserSubscription from the
 * app id and the stored subscription id, and returns its observable.
 */
package com.vk.superapp.browser.ui

import app.ui.util.ServiceLocator
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.internal.requests.app.OrdersCancelUserSubscription

internal class CancelSubscriptionRequest(
    private val application: WebApiApplication,
    private val subscriptionId: Int
) : (Unit) -> Any? {
    override fun invoke(unit: Unit): Any? {
        val apiRegistry = ServiceLocator.getApiRegistry()
        val appId = application.id
        // The app API is only touched here; the request is built directly
        apiRegistry.app
        return OrdersCancelUserSubscription(appId.toInt(), subscriptionId).toObservable(null)
    }
}
