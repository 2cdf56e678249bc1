package com.vk.superapp.browser.internal.bridges.js.features

import api.apps.GetGoodsItemRequest
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.ui.OrderConfirmTask

/**
 * The page's goods order box ({"item": ...}): the app's goods item is loaded and shown for
 * confirmation (see [OrderConfirmTask]); a confirmed order is watched until it is paid.
 */
class JsGoodsOrdersFeature(private val bridge: JsVkBrowserBridge) {

    /** The goods item the page orders. */
    class OrderInfo(val item: String)

    fun showGoodsOrderBox(data: String?) =
        JsOrderFeature(bridge).showItemBox(JsApiMethodType.SHOW_GOODS_ORDER_BOX, data) { view, app, item ->
            view.disposables.add(GetGoodsItemRequest(app.appId, item).toObservable(null).subscribe(
                { OrderConfirmTask(view, app, it, OrderInfo(item)).run() },
                { bridge.sendError(JsApiMethodType.SHOW_GOODS_ORDER_BOX, it) }))
        }
}
