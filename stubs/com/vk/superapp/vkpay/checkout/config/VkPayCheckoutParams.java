// Stand-in for the VK Pay checkout SDK (not served by any registry): the checkout request a mini app's
// page gives (VKWebAppVKPayCheckout), read from its JSON.
package com.vk.superapp.vkpay.checkout.config;

import org.json.JSONException;
import org.json.JSONObject;

public final class VkPayCheckoutParams {
    public final int amount;
    public final String orderId;
    public final String currency;
    public final int merchantId;
    public final String merchantSignature;
    public final String merchantUserId;
    public final String environmentName;

    public VkPayCheckoutParams(JSONObject json) throws JSONException {
        amount = json.getInt("amount");
        orderId = json.getString("order_id");
        currency = json.getString("currency");
        merchantId = json.getInt("merchant_id");
        merchantSignature = json.getString("merchant_signature");
        merchantUserId = json.optString("merchant_user_id", null);
        environmentName = json.optString("environment", null);
    }
}
