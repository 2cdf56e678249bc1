/*
 * Builds an orders.createSubscription request from the app id, item id and optional order id, and
 * turns the reply's response object into a SubscriptionOrder through OrderParser.
 */
package api.apps

import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONObject

class CreateSubscription(appId: Long, itemId: String, orderId: Int?) : ApiMethodRequest<SubscriptionOrder>("orders.createSubscription") {

    init {
        orderId?.let {
            putInt(it, "order_id")
        }
        putString("item_id", itemId)
        putLong(appId, "app_id")
    }

    override fun parse(json: JSONObject): SubscriptionOrder {
        val response = json.getJSONObject("response")
        return SubscriptionOrder.OrderParser.parse(response)
    }
}
