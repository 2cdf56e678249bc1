/*
 * Sends goodsOrders.createOrder with the app id and item id, and builds the new order from the
 * response object of the answer.
 */
package api.apps

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersNewOrderItemDto
import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONObject

/** Creates the order of the app's goods item [itemId]. */
class CreateGoodsOrderRequest(appId: Long, itemId: String) : ApiMethodRequest<GoodsOrdersNewOrderItemDto>("goodsOrders.createOrder") {
    init {
        putLong(appId, "app_id")
        putString("item_id", itemId)
    }

    /**
     * getJSONObject throws JSONException when response is absent, so an answer without it fails
     * parsing.
     */
    override fun parse(json: JSONObject): GoodsOrdersNewOrderItemDto = GoodsOrdersNewOrderItemDto(json.getJSONObject("response"))
}
