/*
 * Reads the page's SHOW_SUBSCRIPTION_BOX request and hands "cancel" to SubscriptionCancelBox. For
 * "resume" or "create" it builds a request factory and then, on the main thread, asks the server
 * through create until the answer is a subscription item. That item opens the confirm sheet, whose
 * confirm and dismiss hooks send the page its answer: success with subscriptionId, USER_DENIED or
 * an error. All Rx work is added to the browser view's disposables.
 */
package com.vk.superapp.browser.ui

import api.apps.CreateSubscription
import api.apps.ResumeSubscription
import api.apps.SubscriptionOrder
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebSubscriptionInfo
import com.vk.superapp.api.internal.ApiMethodRequest
import com.vk.superapp.api.internal.requests.app.SubscriptionConfirmResult
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.internal.ui.sheet.ConfirmSubscriptionSheet
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import io.reactivex.rxjava3.core.Observable
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * The page's subscription box ({"action": "create", "item"}, or "resume" with "subscription_id"): the subscription
 * order is created or resumed (asked again while the server still prepares it), shown in [ConfirmSubscriptionSheet]
 * and, once the user confirms, confirmed on the server (see [SubscriptionConfirmer]).
 */
internal class SubscriptionBox(private val bridge: JsVkBrowserBridge) {

    private val method = JsApiMethodType.SHOW_SUBSCRIPTION_BOX

    fun show(data: String?) {
        if (!bridge.checkRequest(method, data, true)) return
        val json = try {
            JSONObject(data.orEmpty())
        } catch (e: JSONException) {
            return bridge.sendError(method, VkAppsErrors.Client.INVALID_PARAMS, null)
        }
        // Cancel is checked before the item and the action are validated, so it needs only
        // subscription_id. A missing id reaches the cancel box as 0.
        if (json.optString("action") == "cancel") return SubscriptionCancelBox(bridge).cancel(json.optInt("subscription_id"))
        val item = json.optString("item")
        val subscriptionId = json.optInt("subscription_id")
        // The factory takes the app id and the order id from the previous waiting answer, which is
        // null on the first call, so each retry names the order it waits for. Resume without
        // subscription_id sends 0, create needs a non-empty item, and any other action gets
        // INVALID_PARAMS.
        val request: (Long, Int?) -> ApiMethodRequest<SubscriptionOrder> = when {
            json.optString("action") == "resume" -> { appId, orderId -> ResumeSubscription(appId, subscriptionId, orderId) }
            json.optString("action") == "create" && item.isNotEmpty() -> { appId, orderId -> CreateSubscription(appId, item, orderId) }
            else -> return bridge.sendError(method, VkAppsErrors.Client.INVALID_PARAMS, null)
        }
        ThreadUtils.runOnMainThread {
            val app = bridge.host?.getCurrentApp()
            val view = (bridge.host?.getView() as? VkBrowserFragment)?.browserView
            if (app == null || view == null) {
                return@runOnMainThread bridge.sendError(method, VkAppsErrors.Client.UNKNOWN_ERROR, null)
            }
            // The first call carries no order id, so it starts without a pause; WAIT_TRIES allows
            // up to five further calls after it.
            create(view, app, request, null, WAIT_TRIES)
        }
    }

    /** Creates or resumes the order (again for a waiting [orderId], after a pause), at most [tries] more times. */
    private fun create(view: VkBrowserView, app: WebApiApplication, request: (Long, Int?) -> ApiMethodRequest<SubscriptionOrder>, orderId: Int?, tries: Int) {
        // A call that carries an order id is held back by WAIT_MS through delaySubscription. With
        // WAIT_TRIES 5 and WAIT_MS 500, the server gets at most six calls and the page waits
        // through up to five pauses of half a second before UNKNOWN_ERROR.
        view.disposables.add(request(app.appId, orderId).toObservable(null)
            .delaySubscription(if (orderId == null) 0L else WAIT_MS, TimeUnit.MILLISECONDS)
            .subscribe({ order ->
                when {
                    // Only a SubscriptionItem answer can be shown; any other SubscriptionOrder
                    // counts as still waiting and uses up one try.
                    order is SubscriptionOrder.SubscriptionItem -> confirm(view, app, order.info)
                    tries > 0 -> create(view, app, request, order.orderId, tries - 1)
                    else -> bridge.sendError(method, VkAppsErrors.Client.UNKNOWN_ERROR, null)
                }
            }, { bridge.sendError(method, it) }))
    }

    private fun confirm(view: VkBrowserView, app: WebApiApplication, info: WebSubscriptionInfo) {
        ConfirmSubscriptionSheet().apply {
            webApp = app
            subscriptionInfo = info
            // Confirming hands the subscription to SubscriptionConfirmer. Only SUCCESS gives the
            // page success with info.id; any other result is UNKNOWN_ERROR, and a thrown error
            // goes to sendError.
            onConfirm = {
                view.disposables.add((SubscriptionConfirmer(app).invoke(info) as Observable<*>).subscribe({ result ->
                    if (result == SubscriptionConfirmResult.SUCCESS) {
                        bridge.sendMethodData(method, JSONObject().put("success", true).put("subscriptionId", info.id))
                    } else {
                        bridge.sendError(method, VkAppsErrors.Client.UNKNOWN_ERROR, null)
                    }
                }, { bridge.sendError(method, it) }))
            }
            // Dismissing the sheet counts as the user's refusal.
            onDismiss = { bridge.sendError(method, VkAppsErrors.Client.USER_DENIED, null) }
            // The program has no payment settings screen: the link leaves the sheet as it is.
            onPaymentSettings = {}
        }.show(view.fragment.parentFragmentManager, null)
    }

    private companion object {
        /**
         * The number of calls allowed after the first, and the pause in milliseconds before each
         * of them.
         */
        const val WAIT_TRIES = 5
        const val WAIT_MS = 500L
    }
}
