package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.bridges.js.features.JsOrderFeature
import com.vk.superapp.core.ui.Overlay

/** Retry of an order that was not ready: it is created again with the same item. */
class OrderResultCallback(
    val browserView: VkBrowserView,
    val progressDialog: Overlay,
    val app: WebApiApplication,
    val orderInfo: JsOrderFeature.OrderInfo
) : () -> Unit {
    override fun invoke() = JsOrderFeature.createOrder(browserView, app, progressDialog, orderInfo)
}
