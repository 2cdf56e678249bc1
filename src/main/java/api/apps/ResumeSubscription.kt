/*
 * Builds an orders.resumeSubscription request from the app id, subscription id and optional order
 * id, and parses the reply's response object with the same OrderParser used for creating
 * subscriptions.
 */
package api.apps

import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONObject

class ResumeSubscription(appId: Long, subscriptionId: Int, orderId: Int?) : ApiMethodRequest<SubscriptionOrder>("orders.resumeSubscription") {

    init {
        orderId?.let {
            putInt(it, "order_id")
        }
        putInt(subscriptionId, "subscription_id")
        putLong(appId, "app_id")
    }

    override fun parse(json: JSONObject): SubscriptionOrder {
        val response = json.getJSONObject("response")
        return SubscriptionOrder.OrderParser.parse(response)
    }
}
