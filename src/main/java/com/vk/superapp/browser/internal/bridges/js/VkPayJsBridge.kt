package com.vk.superapp.browser.internal.bridges.js

import android.webkit.JavascriptInterface
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.delegates.presenters.VkPayPresenter
import com.vk.superapp.core.utils.ThreadUtils

/**
 * The bridge of the VK Pay screen: the mini-app bridge plus the contact picker, whose answer the
 * screen sends when the user picked a contact.
 */
internal class VkPayJsBridge(private val payPresenter: VkPayPresenter) : JsVkBrowserBridge(payPresenter) {

    @JavascriptInterface
    fun VKWebAppOpenContacts(data: String?) {
        if (!checkRequest(JsApiMethodType.OPEN_CONTACTS, data, false)) return
        ThreadUtils.runOnMainThread { payPresenter.openContactPicker() }
    }
}
