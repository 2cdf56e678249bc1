/*
 * Handles a successful add-to-community request. It sends an AddToCommunityResult object with the
 * stored groupId to the page under the AddToCommunity event, and then shows the app-added toast on
 * the current screen.
 */
package com.vk.superapp.browser.ui

import app.ui.util.ServiceLocator
import com.vk.superapp.browser.ui.VkBrowserView as BrowserParams
import com.vk.superapp.js.bridge.events.EventNames
import events.AddToCommunityResult
import games.my.cloud.tv.R

internal class  AddToCommunitySuccessHandler(private val browserParams: BrowserParams, private val groupId: Long) : (Boolean) -> Unit {
    override fun invoke(subscribed: Boolean) {
        // The result's second data field is always null, and the object is sent whatever
        // subscribed holds.
        browserParams.browser.sendEventObject(
            EventNames.AddToCommunity,
            AddToCommunityResult("VKWebAppAddToCommunityResult", AddToCommunityResult.Data(groupId, null))
        )
        ServiceLocator.uiRouter().showToastOnCurrent(
            browserParams.context.getString(R.string.vk_apps_app_added_to_community)
        )
    }
}
