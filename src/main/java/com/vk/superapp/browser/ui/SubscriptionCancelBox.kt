/*
 * Runs on the main thread to find the current app and browser view, then chains three steps:
 * loading the subscription, asking the user in the cancel sheet, and calling the server's cancel.
 * Every outcome is reported under SHOW_SUBSCRIPTION_BOX, the same method as the box that hands
 * over to it.
 */
package com.vk.superapp.browser.ui

import api.apps.GetUserSubscription
import com.vk.superapp.api.internal.requests.app.OrdersCancelUserSubscription
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import org.json.JSONObject

/**
 * The page's subscription box asking to cancel ({"action": "cancel", "subscription_id"}): the subscription is loaded,
 * the user confirms in the cancel sheet ([VkBrowserView.showConfirmCancelDialog]) and the server cancels it.
 */
internal class SubscriptionCancelBox(private val bridge: JsVkBrowserBridge) {

    private val method = JsApiMethodType.SHOW_SUBSCRIPTION_BOX

    fun cancel(subscriptionId: Int) {
        ThreadUtils.runOnMainThread {
            val app = bridge.host?.getCurrentApp()
            val view = (bridge.host?.getView() as? VkBrowserFragment)?.browserView
            if (app == null || view == null) {
                return@runOnMainThread bridge.sendError(method, VkAppsErrors.Client.UNKNOWN_ERROR, null)
            }
            // flatMapMaybe lets the sheet end the chain without a value. In that case no cancel
            // request is made and no answer is sent from here. A confirmed sheet goes on to
            // OrdersCancelUserSubscription, which takes the app id converted with toInt.
            view.disposables.add(GetUserSubscription(app.appId, subscriptionId).toObservable(null)
                .flatMapMaybe { ShowConfirmCancelDialogRef(view).invoke(it) }
                .flatMap { OrdersCancelUserSubscription(app.appId.toInt(), subscriptionId).toObservable(null) }
                .subscribe({ result ->
                    if (result == OrdersCancelUserSubscription.CancelResult.SUCCESS) {
                        // Only SUCCESS counts; any other cancel result is UNKNOWN_ERROR.
                        bridge.sendMethodData(method, JSONObject().put("success", true).put("subscriptionId", subscriptionId))
                    } else {
                        bridge.sendError(method, VkAppsErrors.Client.UNKNOWN_ERROR, null)
                    }
                }, { bridge.sendError(method, it) }))
        }
    }
}
