/*
 * Handles the confirmation sheet for a payment order. Confirming sends the order result to the
 * browser view, with an auto-buy status taken from the sheet's answer. Dismissing sends the web
 * app a user-denied error for the show-order-box call.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.app.AutoBuyStatus
import com.vk.superapp.api.dto.app.OrderResult
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.ui.sheet.VkOrderConfirmSheetDialog
import com.vk.superapp.core.errors.VkAppsErrors

class AutoBuyConfirmListener(
    val browserView: VkBrowserView,
    val app: WebApiApplication,
    val webOrderInfo: OrderResult
) : VkOrderConfirmSheetDialog.OrderConfirmListener {

    override fun onConfirm(autoBuy: Boolean?) {
        // A null answer maps to DISABLED, which is kept apart from an explicit false (UNCHECKED).
        val autoBuyStatus = when (autoBuy) {
            true -> AutoBuyStatus.CHECKED
            false -> AutoBuyStatus.UNCHECKED
            else -> AutoBuyStatus.DISABLED
        }
        browserView.sendOrderResult(
            webOrderInfo.id,
            app.appId,
            autoBuyStatus,
            webOrderInfo.message.orEmpty()
        )
    }

    override fun onDismiss() {
        browserView.browser.sendError(
            JsApiMethodType.SHOW_ORDER_BOX,
            VkAppsErrors.Client.USER_DENIED,
            null
        )
    }
}
