package api.apps

import com.vk.api.generated.goodsOrders.dto.GoodsOrdersGoodItemDto
import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONObject

/** The app's goods item [itemId] that the page offers in its goods order box. */
class GetGoodsItemRequest(appId: Long, itemId: String) : ApiMethodRequest<GoodsOrdersGoodItemDto>("goodsOrders.getItem") {
    init {
        putLong(appId, "app_id")
        putString("item_id", itemId)
    }

    override fun parse(json: JSONObject): GoodsOrdersGoodItemDto = GoodsOrdersGoodItemDto(json.getJSONObject("response"))
}
