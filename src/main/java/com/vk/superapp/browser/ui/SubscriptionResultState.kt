/*
 * Wraps a subscription creation result as a PageSource: its order id is the single value, and it
 * is ready only for a SubscriptionItem.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.internal.requests.app.CreateSubscriptionResult

class SubscriptionResultState(
    val createSubscriptionResult: CreateSubscriptionResult
) : PageSource {

    val appId = createSubscriptionResult.orderId
    val ready = createSubscriptionResult is CreateSubscriptionResult.SubscriptionItem

    override fun getSingle(): Int = appId

    override fun isReady(): Boolean = ready

}
