/*
 * On any failure to load friends, sends UNKNOWN_ERROR for GET_FRIENDS to the browser, whatever the
 * throwable was.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors

internal class FriendsErrorCallback(private val view: VkBrowserView) : (Throwable) -> Unit {
    override fun invoke(error: Throwable): Unit = with(view) {
        browser.sendError(JsApiMethodType.GET_FRIENDS, VkAppsErrors.Client.UNKNOWN_ERROR, null)
    }
}
