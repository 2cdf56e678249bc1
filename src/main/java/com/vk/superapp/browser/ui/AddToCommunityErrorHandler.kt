/*
 * Handles a failed add-to-community request. It maps the throwable into error data for the
 * browser, passes that data to the browser's subscribeEvent under the AddToCommunity event name,
 * and then shows the network-error toast on the current screen.
 */
package com.vk.superapp.browser.ui

import app.ui.util.ServiceLocator
import com.vk.superapp.browser.ui.VkBrowserView as BrowserParams
import com.vk.superapp.js.bridge.events.EventNames
import app.bridge.errors.ErrorMapper
import events.ErrorEvent
import games.my.cloud.tv.R

internal class  AddToCommunityErrorHandler(private val browserParams: BrowserParams) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val errorData = ErrorMapper.mapAddToCommunityError(browserParams.browser, error)
        browserParams.browser.subscribeEvent(EventNames.AddToCommunity, ErrorEvent(errorData, 1))
        // The toast text is the same for every kind of error.
        ServiceLocator.uiRouter().showToastOnCurrent(
            browserParams.context.getString(R.string.vk_apps_common_network_error)
        )
    }
}
