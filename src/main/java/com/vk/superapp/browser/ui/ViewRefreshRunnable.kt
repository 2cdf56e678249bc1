/*
 * Casts the view's callback to the fragment companion and refreshes it.
 */
package com.vk.superapp.browser.ui

class ViewRefreshRunnable(
    val browserView: VkBrowserView
) : Runnable {

    override fun run() {
        (browserView.callback as VkBrowserFragment.BrowserViewCompanion).refresh()
    }

}
