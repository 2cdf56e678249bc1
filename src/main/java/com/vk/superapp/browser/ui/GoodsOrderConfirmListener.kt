/*
 * Handles the confirmation sheet for a goods item. Confirming creates the order through a request
 * that shows progress, then passes the result or the error to the browser view. Dismissing reports
 * a user-denied error for the show-goods-order-box call. The autoBuy argument is not used.
 */
package com.vk.superapp.browser.ui

import api.apps.CreateGoodsOrderRequest
import com.vk.core.extensions.addDisposable
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.ui.sheet.VkOrderConfirmSheetDialog
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.extensions.withProgress as debounceAction
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver

class GoodsOrderConfirmListener(
    val browserView: VkBrowserView,
    val app: WebApiApplication,
    val itemId: String
) : VkOrderConfirmSheetDialog.OrderConfirmListener {

    override fun onConfirm(autoBuy: Boolean?) {
        val appId = app.appId
        // singleOrError makes the order fail if the request's observable emits no item or more
        // than one.
        val order = CreateGoodsOrderRequest(appId, itemId).toObservable(null).singleOrError()
            .debounceAction(browserView.context)
        val observer = ConsumerSingleObserver<Any>(
            { result -> browserView.onGoodsOrderCreated(app, result) },
            { error -> browserView.openGoodsOrderError(error) }
        )
        order.subscribe(observer)
        // Adding the observer to the view's disposables lets the view cancel the pending request
        // when it disposes them.
        browserView.disposables.addDisposable(observer)
    }

    override fun onDismiss() {
        browserView.browser.sendError(
            JsApiMethodType.SHOW_GOODS_ORDER_BOX,
            VkAppsErrors.Client.USER_DENIED,
            null
        )
    }
}
