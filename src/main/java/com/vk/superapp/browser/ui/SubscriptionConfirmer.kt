/*
 * Builds a confirm-subscription request from the given info and the bound application's id, and
 * returns its observable typed as Any?.
 */
package com.vk.superapp.browser.ui

import api.apps.ConfirmSubscriptionRequest
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebSubscriptionInfo

internal class SubscriptionConfirmer(
    private val application: WebApiApplication
) : (WebSubscriptionInfo) -> Any? {
    override fun invoke(info: WebSubscriptionInfo): Any? {
        // A null payload is sent as an empty string.
        return ConfirmSubscriptionRequest(info.id, application.id, info.payload.orEmpty()).toObservable(null)
    }
}
