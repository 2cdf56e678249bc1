package com.vk.api.generated.goodsOrders.dto

import org.json.JSONObject

import com.google.gson.annotations.SerializedName

/**
 * @param name - Title of the app's goods item.
 * @param image - Address of the item's image.
 * @param amount - The item's price as the user sees it.
 */
public data class GoodsOrdersGoodItemDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("amount")
    val amount: String
) {
    public constructor(json: JSONObject) : this(json.getString("name"), json.optString("image").ifEmpty { null }, json.optString("amount"))
}
