/*
 * Wraps each CreateSubscriptionResult in a new SubscriptionResultState, for use as a mapping
 * function.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.internal.requests.app.CreateSubscriptionResult

internal object SubscriptionResultFactory : (CreateSubscriptionResult) -> SubscriptionResultState {
    override fun invoke(result: CreateSubscriptionResult) = SubscriptionResultState(result)
}
