/*
 * Ignores its Unit input and returns the same WebSubscriptionInfo instance, captured at
 * construction, on every call.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.app.WebSubscriptionInfo

private class SubscriptionInfoProvider(
    private val info: WebSubscriptionInfo
) : (Unit) -> WebSubscriptionInfo {
    override fun invoke(unit: Unit): WebSubscriptionInfo {
        return info
    }
}
