/*
 * Presenter for HTML game screens: it keeps VkUiPresenter's behaviour, but getView casts the view
 * to VkHtmlGameView and throws for any other type.
 */
package com.vk.superapp.browser.internal.delegates.presenters

import miniapp.view.MiniAppBrowserView
import com.vk.superapp.browser.internal.delegates.VkHtmlGameView

internal class VkGamePresenter(
    view: MiniAppBrowserView,
    dataProvider: AppPresenter
) : VkUiPresenter(view, dataProvider), VkHtmlGameView.Presenter {

    override fun getView(): VkHtmlGameView = super.getView() as VkHtmlGameView

    override var loading: Boolean = false
}
