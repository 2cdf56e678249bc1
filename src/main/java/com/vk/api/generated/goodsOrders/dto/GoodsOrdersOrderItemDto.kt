package com.vk.api.generated.goodsOrders.dto

import org.json.JSONObject

import com.google.gson.annotations.SerializedName

/**
 * @param state - Order state: `1` – paid, `2` – cancelled, `3` – refunded.
 * @param pendingState - Payment state: `0` – not started, `1` – finished, `-1` – failed.
 */
public data class GoodsOrdersOrderItemDto(
    @SerializedName("state")
    val state: Int? = null,
    @SerializedName("pending_state")
    val pendingState: Int? = null
) {
    public constructor(json: JSONObject) : this(
        if (json.has("state")) json.getInt("state") else null,
        if (json.has("pending_state")) json.getInt("pending_state") else null
    )
}
