/*
 * Reports a failed order box to the mini app. One recognised API execution error is sent as
 * USER_DENIED. Any other throwable is converted by VkAppsErrors.fromThrowable, sent as a method
 * error, and followed by a negative result sheet.
 */
package com.vk.superapp.browser.ui

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.ui.sheet.VkOrderResultSheetDialog
import com.vk.superapp.core.errors.VkAppsErrors

internal class OrderErrorHandler(
    private val view: VkBrowserView
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // This branch is the only one that shows no result sheet.
        if (error is VKApiExecutionException && error.g() == 17) {
            view.browser.sendError(JsApiMethodType.SHOW_ORDER_BOX, VkAppsErrors.Client.USER_DENIED, null)
        } else {
            view.browser.sendMethodError(JsApiMethodType.SHOW_ORDER_BOX,
                VkAppsErrors.fromThrowable(error, null, null))
            // The secure flag is false when the presenter or its app is null.
            VkOrderResultSheetDialog(view.context).show(
                view.presenter?.getApp()?.isSecure == true,
                VkOrderResultSheetDialog.Mode.NEGATIVE
            )
        }
    }
}
