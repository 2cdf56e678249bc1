/*
 * Request for "orders.confirmSubscription" that carries the order id, confirm hash and app id, and
 * maps the reply to SUCCESS or FAILURE.
 */
package api.apps;

import com.vk.superapp.api.internal.SdkApiRequest;
import com.vk.superapp.api.internal.requests.app.SubscriptionConfirmResult;

import org.json.JSONObject;

public final class ConfirmSubscriptionRequest extends SdkApiRequest {

    public ConfirmSubscriptionRequest(int orderId, long appId, String confirmHash) {
        super("orders.confirmSubscription");
        l(orderId, "order_id");
        n("confirm_hash", confirmHash);
        m(appId, "app_id");
    }

    /**
     * optInt gives 0 when "response" is missing or not numeric, so such replies become FAILURE
     * instead of throwing.
     */
    @Override
    public final Object a(JSONObject rawJson) {
        return rawJson.optInt("response") == 1 ? SubscriptionConfirmResult.SUCCESS : SubscriptionConfirmResult.FAILURE;
    }
}
