/*
 * Models a subscription order reply as either a bare waiting order id or full subscription
 * details, with OrderParser choosing between them by the status field. CreateSubscription and
 * ResumeSubscription hand their response object to this parser.
 */
package api.apps

import com.vk.superapp.api.dto.app.Status
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.app.WebPhoto
import com.vk.superapp.api.dto.app.WebSubscriptionInfo
import org.json.JSONObject

abstract class SubscriptionOrder(val orderId: Int) {
    class WaitingOrder(orderId: Int) : SubscriptionOrder(orderId)
    /**
     * The base orderId is taken from the wrapped info, so it matches info.orderId.
     */
    class SubscriptionItem(val info: WebSubscriptionInfo) : SubscriptionOrder(info.orderId)

    object OrderParser {
        fun parse(json: JSONObject): SubscriptionOrder {
            val status = json.getString("status")
            // Only the status "waiting" yields a WaitingOrder; every other value, including
            // "loaded", builds full details.
            if (status == "waiting") {
                val orderId = json.getInt("order_id")
                return WaitingOrder(orderId)
            } else {
                val orderId = json.getInt("order_id")
                val itemId = json.getString("item_id")
                // In this branch status is never "waiting", so any value except "loaded", e.g.
                // "failed", is still recorded as Status.WAITING.
                val status = if (json.getString("status") == "loaded") Status.LOADED else Status.WAITING
                // Images stay null when the array is absent.
                val images = json.optJSONArray("images")?.let { WebPhoto(WebImage.parse(it)) }
                val name = json.optString("name")
                val balance = json.optInt("balance")
                val price = json.optInt("price")
                val confirmHash = json.optString("confirm_hash")
                val isAutoBuyEnabled = json.optBoolean("is_auto_buy_enabled", false)
                // Auto-buy counts as checked unless the server explicitly sends false.
                val isAutoBuyDefaultOn = json.optBoolean("is_auto_buy_checked", true)
                val trialDuration = json.optInt("trial_duration")
                val period = json.optInt("period")
                val expire = json.optLong("expire_time")
                val description = json.optString("description")
                val subscriptionInfo = WebSubscriptionInfo(
                    orderId,
                    itemId,
                    status,
                    images,
                    name,
                    balance,
                    price,
                    trialDuration,
                    isAutoBuyEnabled,
                    isAutoBuyDefaultOn,
                    confirmHash,
                    period,
                    expire,
                    description
                )
                return SubscriptionItem(subscriptionInfo)
            }
        }
    }
}
