/*
 * Builds an orders.cancelUserSubscription call from the app and subscription ids plus a fixed
 * pending_cancel of 1, then turns the integer response into a two-value result.
 */
package com.vk.superapp.api.internal.requests.app

import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONObject

class OrdersCancelUserSubscription(
    appId: Int,
    subscriptionId: Int,
) : ApiMethodRequest<OrdersCancelUserSubscription.CancelResult>("orders.cancelUserSubscription") {

    init {
        putInt(appId, "app_id")
        putInt(subscriptionId, "subscription_id")
        putInt(1, "pending_cancel")
    }

    /**
     * Only a response of exactly 1 gives SUCCESS; 0 or any other number gives ERROR.
     */
    override fun parse(json: JSONObject): CancelResult =
        if (json.getInt("response") == 1) CancelResult.SUCCESS else CancelResult.ERROR

    enum class CancelResult {
        SUCCESS,
        ERROR,
    }
}
