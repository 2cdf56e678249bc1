/*
 * Sends goodsOrders.getOrder with the app id and the Int order id, and builds the order's state
 * from the response object.
 */
package api.apps

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersOrderItemDto
import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONObject

/** The state of the app's goods order [orderId]. */
class GetGoodsOrderRequest(appId: Long, orderId: Int) : ApiMethodRequest<GoodsOrdersOrderItemDto>("goodsOrders.getOrder") {
    init {
        putLong(appId, "app_id")
        putInt(orderId, "order_id")
    }

    /**
     * getJSONObject throws JSONException when response is absent, so such an answer fails parsing.
     */
    override fun parse(json: JSONObject): GoodsOrdersOrderItemDto = GoodsOrdersOrderItemDto(json.getJSONObject("response"))
}
