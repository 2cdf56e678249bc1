/*
 * Passes the notification on/off flag straight to the browser view's menu.
 */
package com.vk.superapp.browser.ui

internal class NotificationMenuToggle(
    private val view: VkBrowserView
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        view.menu.setNotificationEnabled(enabled)
    }
}
