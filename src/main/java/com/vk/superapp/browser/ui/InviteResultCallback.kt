/*
 * When the invite box finishes, sends the success result for SHOW_INVITE_BOX to the browser, then
 * shows an invitation-sent toast; both happen whether the Boolean is true or false.
 */
package com.vk.superapp.browser.ui

import app.ui.util.ServiceLocator
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import games.my.cloud.tv.R

internal class InviteResultCallback(
    private val view: VkBrowserView
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean): Unit = with(view) {
        browser.sendMethodData(JsApiMethodType.SHOW_INVITE_BOX, getSuccessResult())
        ServiceLocator.getUiRouter().apply {
            showToastOnCurrent(context.getString(R.string.vk_games_invitation_sent))
        }
    }
}
