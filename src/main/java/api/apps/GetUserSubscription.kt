/*
 * Fetches one of the user's subscriptions for an app through orders.getUserSubscription and copies
 * the response fields into a GameSubscription.
 */
package api.apps

import com.vk.superapp.api.dto.app.GameSubscription
import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONObject

class GetUserSubscription(appId: Long, subscriptionId: Int) : ApiMethodRequest<GameSubscription>("orders.getUserSubscription") {

    init {
        putInt(subscriptionId, "subscription_id")
        putLong(appId, "app_id")
    }

    override fun parse(json: JSONObject): GameSubscription {
        val response = json.getJSONObject("response")
        // Each field is read with an opt call, so an absent value becomes 0, an empty string or
        // false instead of failing; the cancel flag is true only when cancel_reason holds
        // non-blank text, e.g. "user" gives true and a missing reason gives false.
        return GameSubscription(
            response.optInt("id"),
            response.optString("item_id"),
            response.optString("status"),
            response.optInt("price"),
            response.optInt("period"),
            response.optLong("create_time"),
            response.optLong("update_time"),
            response.optLong("period_start_time"),
            response.optString("photo_url"),
            response.optString("title"),
            response.optString("application_name"),
            response.optLong("expire_time"),
            response.optLong("trial_expire_time"),
            response.optInt("app_id"),
            !response.optString("cancel_reason").isNullOrBlank(),
            response.optBoolean("is_game", false)
        )
    }
}
