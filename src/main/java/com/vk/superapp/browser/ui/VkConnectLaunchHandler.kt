/*
 * Chooses how an application starts. If it supports VK Connect and the view has a connect helper,
 * the helper's launch screen is shown and an enter event is tracked. Otherwise the app loads at
 * once.
 */
package com.vk.superapp.browser.ui

import com.vk.core.extensions.show
import com.vk.superapp.api.dto.app.WebApiApplication

private class VkConnectLaunchHandler(
    private val view: VkBrowserView
) : (WebApiApplication) -> Unit {
    override fun invoke(application: WebApiApplication) {
        val helper = view.vkConnectHelper
        if (application.hasVkConnect && helper != null) {
            helper.launchScreenView.show()
            // When the presenter returns no analytics, nothing is tracked.
            helper.presenter.getAnalytics()?.trackEvent("mini_app_vk_connect_launch_screen_enter")
        } else {
            view.loadApp(false)
        }
    }
}
