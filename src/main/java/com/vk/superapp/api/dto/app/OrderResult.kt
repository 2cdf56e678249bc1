package com.vk.superapp.api.dto.app

import org.json.JSONObject

/**
 * An order of a mini app's item (orders.createOrder): its id and [status], whether it is bought
 * at once ([autoBuy]), the hash that confirms it ([message]), the auto-buy checkbox, and what the
 * confirm sheet shows.
 */
class OrderResult(json: JSONObject) {
    val id: Int = json.getInt("order_id")
    val status: Status = if (json.optString("status") == "loaded") Status.LOADED else Status.WAITING
    val autoBuy: Boolean = json.optBoolean("is_auto_buy_enabled", false)
    val message: String? = json.optString("confirm_hash")
    val isCheckBoxVisible: Boolean = json.optBoolean("is_auto_buy_checkbox_visible", false)
    val isChecked: Boolean = json.optBoolean("is_auto_buy_checked", true)
    val description: String? = json.optString("description")
    val price: Int = json.optInt("price")
    val balance: Int = json.optInt("balance")
    val photo: WebPhoto? = json.optJSONArray("images")?.let { WebPhoto(WebImage.parse(it)) }
}
