/*
 * Runs one step of polling a goods order. It inspects the fetched item's state and pendingState,
 * and then either reports the outcome to the page and shows the result sheet, or asks the browser
 * view to check the status again. confirmedOrders[itemIndex] marks the slot as settled so that
 * later polls stop. progressDialog is dismissed on every branch except the re-check.
 */
package com.vk.superapp.browser.ui

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.ui.sheet.VkOrderResultSheetDialog
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.ui.Overlay
import org.json.JSONObject

class GoodsOrderResultTask(
    val orderItem: GoodsOrdersOrderItemDto,
    val browserView: VkBrowserView,
    val itemIndex: Int,
    val progressDialog: Overlay,
) : Runnable {
    override fun run() {
            browserView.run {
            val orderState = orderItem.state
            val pendingState = orderItem.pendingState
            // These defaults are shared by both failure branches.
            val mode = VkOrderResultSheetDialog.Mode.NEGATIVE
            val error = VkAppsErrors.Client.UNKNOWN_ERROR

            when {
                // Example: state 1 with pendingState 1 is a success, while state 2 or 3 with
                // pendingState 1 reports UNKNOWN_ERROR and shows a negative sheet.
                orderState != null && orderState in 1..3 && pendingState != null && pendingState == 1 -> {
                    confirmedOrders[itemIndex] = true
                    progressDialog.dismiss()

                    if (orderState == 1) {
                        browser.sendMethodData(JsApiMethodType.SHOW_GOODS_ORDER_BOX, JSONObject().apply {
                            put("success", true)
                            // orderId is read from the browser view, not from orderItem.
                            put("order_id", orderId)
                        })
                        // The sheet is told whether the app is a game; a null presenter or app
                        // counts as not a game.
                        VkOrderResultSheetDialog(context).show(presenter?.getApp()?.isGame() == true, VkOrderResultSheetDialog.Mode.POSITIVE)
                    } else {
                        browser.sendError(JsApiMethodType.SHOW_GOODS_ORDER_BOX, error, null)
                        VkOrderResultSheetDialog(context).show(presenter?.getApp()?.isGame() == true, mode)
                    }
                }
                // pendingState -1 is a failure whatever the state is.
                pendingState != null && pendingState == -1 -> {
                    confirmedOrders[itemIndex] = true
                    progressDialog.dismiss()
                    browser.sendError(JsApiMethodType.SHOW_GOODS_ORDER_BOX, error, null)
                    VkOrderResultSheetDialog(context).show(presenter?.getApp()?.isGame() == true, mode)
                }
                // Заказ еще не обработан и не отменен — проверяем статус снова
                confirmedOrders[itemIndex] == false && pendingState != 0 -> {
                    // The same progressDialog and itemIndex are passed on, so the next check
                    // updates this slot.
                    checkOrderStatus(progressDialog, itemIndex)
                }
                else -> {
                    // Reached when confirmedOrders[itemIndex] is not false or pendingState is 0.
                    // Either case is reported as USER_DENIED.
                    progressDialog.dismiss()
                    browser.sendError(JsApiMethodType.SHOW_GOODS_ORDER_BOX, VkAppsErrors.Client.USER_DENIED, null)
                }
            }
        }
    }
}
