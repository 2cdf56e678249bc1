/*
 * Builds the mini-app browser menu factory from the fragment that the view's host callback
 * exposes. The fragment supplies the context, the presenter, the browser view and that view's
 * menuDidTapped to VkBrowserMenuFactory.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.SuperappBrowserCore
import com.vk.superapp.browser.ui.menu.VkBrowserMenuFactory
import games.my.cloud.tv.R

internal class MenuFactory(
    private val view: VkBrowserView
) : () -> Any {
    override fun invoke(): Any {
        // The cast throws ClassCastException if the host is not a BrowserCallback.
        val host = view.fragmentHost as VkBrowserFragment.BrowserCallback
        val fragment = host.fragment
        val disableElements = mutableSetOf(
            R.id.vk_mini_app_about,
            R.id.vk_mini_app_fave,
            R.id.vk_mini_app_share,
            R.id.vk_mini_app_qr,
            R.id.vk_mini_app_notification,
            R.id.vk_mini_app_add_to_home,
            R.id.vk_mini_app_report,
            R.id.vk_mini_app_cache,
            R.id.vk_mini_app_delete
        )

        val menuDisableElements =
            SuperappBrowserCore.settings.menuDisableElements.items
                ?: setOf(R.id.vk_mini_app_qr)

        disableElements.removeAll(menuDisableElements)

        // requireContext throws if the fragment is not attached. The same browserView instance
        // fills two consecutive parameters.
        return VkBrowserMenuFactory(
            fragment.requireContext(), fragment.presenter, fragment.browserView,
            fragment.browserView, fragment.browserView.menuDidTapped
        )
    }
}
