/*
 * Opens the order confirmation sheet for a goods order on the browser view. A
 * GoodsOrderConfirmListener is bound to this view, the app and orderInfo.item. The last
 * OrderParams field is always passed as null.
 */
package com.vk.superapp.browser.ui

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersGoodItemDto
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.bridges.js.features.JsGoodsOrdersFeature
import com.vk.superapp.browser.internal.ui.sheet.VkOrderConfirmSheetDialog

class OrderConfirmTask(val browserView: VkBrowserView, val app: WebApiApplication, val order: GoodsOrdersGoodItemDto, val orderInfo: JsGoodsOrdersFeature.OrderInfo): Runnable {
    override fun run() {

        // Inside run, this and context refer to the browser view, so the listener is tied to that
        // view.
        browserView.run {
            // The sheet shows name, amount and image from order, while the listener receives
            // orderInfo.item, not order.
            VkOrderConfirmSheetDialog(
                context,
                GoodsOrderConfirmListener(this, app, orderInfo.item)
            ).show(
                VkOrderConfirmSheetDialog.OrderParams(
                    order.name,
                    order.amount,
                    order.image,
                    null
                )
            )
        }
    }
}
