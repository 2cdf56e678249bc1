/*
 * Reads createSubscriptionResult from a SubscriptionResultState; the companion holds one shared
 * stateless instance, so callers need not create their own.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.internal.requests.app.CreateSubscriptionResult

private class CreateSubscriptionResultProperty : Function1<SubscriptionResultState, CreateSubscriptionResult> {

    override fun invoke(it: SubscriptionResultState) = it.createSubscriptionResult

    companion object {
        val instance = CreateSubscriptionResultProperty()
    }

}
