/*
 * Exposes the given WebViewReleaser as state and the LayoutReadyListener as listener, typed as
 * BrowserStateStore and BrowserViewListener, so each argument type must be assignable to those
 * types.
 */
package com.vk.superapp.browser.internal.utils

import com.vk.superapp.browser.internal.cache.WebViewReleaser
import com.vk.superapp.browser.ui.LayoutReadyListener
import com.vk.superapp.browser.ui.VkBrowserView.BrowserViewListener
import di.BrowserStateStore

internal class BrowserStateHolder(
    state: WebViewReleaser,
    listener: LayoutReadyListener
) : BrowserStateProvider {

    val state: BrowserStateStore = state

    val listener: BrowserViewListener = listener
}
