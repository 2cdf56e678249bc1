/*
 * Pairs an order item with its index and reports it ready when state is 1 to 3 or pendingState is
 * 0.
 */
package com.vk.superapp.browser.ui

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto

class GoodsOrderSlot(val orderItem: GoodsOrdersOrderItemDto, val index: Int) : ReadySlot {

    /**
     * A null state counts as 0, so such a slot is ready only through pendingState 0. The flag is
     * computed once, at construction.
     */
    val ready = 1 <= (orderItem.state ?: 0) && (orderItem.state ?: 0) < 4
                        ||  orderItem.pendingState == 0

    override fun slotIndex(): Int {
        return index
    }

    override fun isReady(): Boolean {
        return ready
    }
}
