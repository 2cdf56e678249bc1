package com.vk.superapp.browser.ui

import com.vk.superapp.navigation.data.AppShareType

/** Counts a share the mini app's menu made (its [AppShareType]) in the app's analytics. */
internal class SharingCallback(private val view: VkBrowserView) : (AppShareType) -> Unit {
    override fun invoke(type: AppShareType) {
        view.presenter?.getAnalytics()?.trackEvent("share", type.value)
    }
}
