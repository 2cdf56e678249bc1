/*
 * Shows the negative order-result sheet for the browser view. The game flag is false when the
 * presenter or app is null.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.ui.sheet.VkOrderResultSheetDialog

class NegativeOrderSheetTask(val browserView: VkBrowserView): Runnable {
    override fun run() {

        VkOrderResultSheetDialog(browserView.context).show(
            browserView.presenter?.getApp()?.isGame() == true,
            VkOrderResultSheetDialog.Mode.NEGATIVE
        )
    }
}
