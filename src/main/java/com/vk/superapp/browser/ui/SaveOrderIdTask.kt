/*
 * Stores an order value on the browser view when the new order item has a url.
 */
package com.vk.superapp.browser.ui

import app.ui.util.ServiceLocator
import com.vk.api.generated.goodsOrders.dto.GoodsOrdersNewOrderItemDto
import com.vk.superapp.api.dto.app.WebApiApplication

class SaveOrderIdTask(val orderItem: GoodsOrdersNewOrderItemDto, val browserView: VkBrowserView, val app: WebApiApplication) : Runnable {
    override fun run() {

        browserView.run {
            val orderId = orderItem.url
            // The local orderId holds url and orderState holds id, so the view's orderId receives
            // id.
            val orderState = orderItem.id
            if (orderId != null) {
                this.orderId = orderState
                ServiceLocator.ordersBridge()
            }
        }
    }
}
