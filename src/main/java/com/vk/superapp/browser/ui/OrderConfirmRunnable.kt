/*
 * Decides what to show once a payment order's info has arrived. A loaded order marked for auto-buy
 * is reported straight back with status NULL, with no sheet. Any other loaded order opens a
 * confirmation sheet that is answered by AutoBuyConfirmListener. Any status other than LOADED
 * opens a retry sheet instead, with an OrderResultCallback wrapped in an OrderRetryListener.
 */
package com.vk.superapp.browser.ui

import com.vk.core.extensions.getPluralString
import com.vk.superapp.api.dto.app.AutoBuyStatus
import com.vk.superapp.api.dto.app.OrderResult
import com.vk.superapp.api.dto.app.Status
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.bridges.js.features.JsOrderFeature
import com.vk.superapp.browser.internal.ui.sheet.VkOrderConfirmSheetDialog
import com.vk.superapp.browser.internal.ui.sheet.VkOrderRetryPurchaseSheetDialog
import com.vk.superapp.core.ui.Overlay
import games.my.cloud.tv.R

class OrderConfirmRunnable(
    val webOrderInfo: OrderResult,
    val browserView: VkBrowserView,
    val app: WebApiApplication,
    val progressDialog: Overlay,
    val orderInfo: JsOrderFeature.OrderInfo
) : Runnable {

    override fun run() {
        when (webOrderInfo.status) {
            Status.LOADED -> {
                if (webOrderInfo.autoBuy) {
                    browserView.sendOrderResult(
                        webOrderInfo.id,
                        app.appId,
                        AutoBuyStatus.NULL,
                        webOrderInfo.message.orEmpty()
                    )
                } else {
                    val dialog = VkOrderConfirmSheetDialog(
                        browserView.context,
                        AutoBuyConfirmListener(browserView, app, webOrderInfo)
                    )
                    val autoBuyInfo = VkOrderConfirmSheetDialog.AutoBuyInfo(
                        webOrderInfo.isCheckBoxVisible,
                        webOrderInfo.isChecked
                    )
                    // Strings and plurals are resolved from the sheet's own context.
                    val dialogParams = dialog.context.run {
                        val description = webOrderInfo.description.orEmpty()
                        // Descriptions longer than 48 characters are cut to 48 and end with one
                        // ellipsis character. A 60-character text becomes 49 characters, while a
                        // text of exactly 48 is kept whole. A null description becomes empty.
                        val orderDescription =
                            if (description.length > 48) {
                                description.take(48) + "\u2026"
                            } else {
                                description
                            }
                        // Price and balance are each formatted with the votes plural resource, so
                        // every count picks its own plural form. The image is requested by a
                        // minimum side of 72, and a missing photo or size leaves imageUrl null.
                        VkOrderConfirmSheetDialog.OrderParams(
                            title = getString(
                                R.string.vk_confirm_payment_order_description,
                                orderDescription,
                                getPluralString(R.plurals.vk_votes_plural, webOrderInfo.price)
                            ),
                            description = getString(
                                R.string.vk_confirm_payment_your_balance,
                                getPluralString(R.plurals.vk_votes_plural, webOrderInfo.balance)
                            ),
                            imageUrl = webOrderInfo.photo
                                ?.getByMinSide(72)?.url,
                            autoBuy = autoBuyInfo
                        )
                    }
                    dialog.show(dialogParams)
                }
            }
            else -> {
                // The retry path reuses this runnable's view, progress overlay, app and order
                // info, and OrderRetryListener wraps them for the retry sheet.
                val retryListener = OrderResultCallback(
                    browserView,
                    progressDialog,
                    app,
                    orderInfo
                )
                val dialog = VkOrderRetryPurchaseSheetDialog(
                    context = browserView.context,
                    listener = OrderRetryListener(browserView, retryListener)
                )
                dialog.show()
            }
        }
    }
}
