/*
 * Builds the orders.createOrder call from the app, item and optional order ids, and parses the
 * reply's response object into an OrderResult.
 */
package api.apps

import com.vk.superapp.api.dto.app.OrderResult
import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONException
import org.json.JSONObject

class CreateOrderRequest(appId: Long, itemId: String?, orderId: Int?) : ApiMethodRequest<OrderResult>("orders.createOrder") {
    init {
        putLong(appId, "app_id")
        // putString takes the key first, while putLong and putInt take the value first.
        putString("item_id", itemId)
        orderId?.let { putInt(it, "order_id") }
    }

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): OrderResult {
        return OrderResult(json.getJSONObject("response"))
    }
}
