package com.vk.superapp.browser.internal.bridges.js.features

import api.apps.CreateOrderRequest
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.ui.OrderConfirmRunnable
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.browser.ui.VkBrowserView
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.ui.Overlay
import com.vk.superapp.core.utils.ThreadUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * The page's order box ({"type": "item", "item": ...}): the order is created on the server and,
 * once loaded, shown for confirmation (see [OrderConfirmRunnable]).
 */
class JsOrderFeature(private val bridge: JsVkBrowserBridge) {

    /** The item the page orders. */
    class OrderInfo(val item: String)

    fun showOrderBox(data: String?) = showItemBox(JsApiMethodType.SHOW_ORDER_BOX, data) { view, app, item ->
        createOrder(view, app, Overlay.NoOp.noOp, OrderInfo(item))
    }

    /**
     * Reads the item of the page's [method] request ({"item": ...}) and gives it, on the main thread, to
     * [show] with the page's view and app; a bad request or a missing page gets the method's error.
     */
    fun showItemBox(method: JsApiMethodType, data: String?, show: (VkBrowserView, WebApiApplication, String) -> Unit) {
        if (!bridge.checkRequest(method, data, true)) return
        val item = try {
            JSONObject(data.orEmpty()).optString("item")
        } catch (e: JSONException) {
            return bridge.sendError(method, VkAppsErrors.Client.INVALID_PARAMS, null)
        }
        if (item.isEmpty()) return bridge.sendError(method, VkAppsErrors.Client.MISSING_PARAMS, null)
        ThreadUtils.runOnMainThread {
            val app = bridge.host?.getCurrentApp()
            val view = (bridge.host?.getView() as? VkBrowserFragment)?.browserView
            if (app == null || view == null) {
                return@runOnMainThread bridge.sendError(method, VkAppsErrors.Client.UNKNOWN_ERROR, null)
            }
            show(view, app, item)
        }
    }

    companion object {
        /** Creates the order of [orderInfo] while [progressDialog] shows; a retry comes here again. */
        fun createOrder(view: VkBrowserView, app: WebApiApplication, progressDialog: Overlay, orderInfo: OrderInfo) {
            progressDialog.show()
            view.disposables.add(CreateOrderRequest(app.appId, orderInfo.item, null).toObservable(null).subscribe({
                progressDialog.dismiss()
                OrderConfirmRunnable(it, view, app, progressDialog, orderInfo).run()
            }, {
                progressDialog.dismiss()
                view.browser.sendError(JsApiMethodType.SHOW_ORDER_BOX, it)
            }))
        }
    }
}
