/*
 * Bundles a browser view's context, browser, app id, callback and sharing controller; shareSession
 * is created once per instance at construction.
 */
package com.vk.superapp.browser.ui

import android.content.Context
import com.vk.superapp.browser.internal.browser.BrowserView
import com.vk.superapp.browser.internal.utils.share.SharingController

class BrowserParams(
    val context: Context,
    val browser: BrowserView,
    val appId: Long,
    val callback: VkBrowserView.BrowserViewCallback,
    val sharingController: SharingController
) {

    val shareSession = do_.a_2()

}
