package com.vk.api.generated.goodsOrders.dto

import org.json.JSONObject

import com.google.gson.annotations.SerializedName

/**
 * @param id - Order ID.
 * @param url - Address of the order's payment page.
 */
public data class GoodsOrdersNewOrderItemDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("url")
    val url: String? = null
) {
    public constructor(json: JSONObject) : this(json.getInt("id"), json.optString("url").ifEmpty { null })
}
