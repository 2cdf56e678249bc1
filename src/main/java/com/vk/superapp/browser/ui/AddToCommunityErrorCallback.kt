/*
 * Handles a failed add-to-community flow in two steps: first a network-error toast on the current
 * screen, then an AddToCommunity event to the browser carrying the error that ErrorMapper builds
 * from the throwable.
 */
package com.vk.superapp.browser.ui

import app.ui.util.ServiceLocator
import com.vk.superapp.js.bridge.events.EventNames
import app.bridge.errors.ErrorMapper
import events.EventPayload
import games.my.cloud.tv.R

internal class AddToCommunityErrorCallback(private val view: VkBrowserView) : (Throwable) -> Unit {
    override fun invoke(error: Throwable): Unit = with(view) {
        ServiceLocator.getUiRouter().also { router ->
            router.showToastOnCurrent(context.getString(R.string.vk_common_network_error))
        }
        browser.subscribeEvent(
            EventNames.AddToCommunity,
            EventPayload(ErrorMapper.mapAddToCommunityError(browser, error), 1)
        )
    }
}
