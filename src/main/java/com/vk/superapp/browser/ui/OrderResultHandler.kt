/*
 * Answers SHOW_ORDER_BOX once order confirmation finishes, and shows a result sheet in every case.
 * An OK result sends the order payload with order_id added. Any other result sends UNKNOWN_ERROR.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.ui.sheet.VkOrderResultSheetDialog
import com.vk.superapp.core.errors.VkAppsErrors

internal class OrderResultHandler(
    private val view: VkBrowserView,
    private val orderId: Int
) : (ConfirmResult) -> Unit {
    override fun invoke(result: ConfirmResult) {
        if (result == ConfirmResult.OK) {
            // For example, an orderId of 42 adds "order_id": 42 to the payload that
            // createOrderPayload builds for this view.
            val params = VkBrowserView.createOrderPayload(view).put("order_id", orderId)
            view.browser.sendMethodData(JsApiMethodType.SHOW_ORDER_BOX, params)
        } else {
            view.browser.sendError(JsApiMethodType.SHOW_ORDER_BOX, VkAppsErrors.Client.UNKNOWN_ERROR, null)
        }
        // The mode repeats the OK check, giving POSITIVE or NEGATIVE. A null presenter or app
        // makes the secure flag false.
        VkOrderResultSheetDialog(view.context).show(
            view.presenter?.getApp()?.isSecure == true,
            if (result == ConfirmResult.OK) VkOrderResultSheetDialog.Mode.POSITIVE else VkOrderResultSheetDialog.Mode.NEGATIVE
        )
    }
}
