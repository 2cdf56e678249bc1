/*
 * Request for "orders.confirmOrder" that sends the app id, order id, confirm hash, auto-buy flag
 * and a no_inapp flag chosen from build info. A "response" of 1 maps to OK and any other value to
 * FAILURE.
 */
package api.apps;

import android.text.TextUtils;

import com.vk.core.apps.BuildInfo;
import com.vk.core.apps.VkBuildAppStore;
import com.vk.core.apps.VkBuildConfig;
import com.vk.superapp.api.dto.app.AutoBuyStatus;
import com.vk.superapp.api.internal.SdkApiRequest;
import com.vk.superapp.api.internal.requests.app.ConfirmResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfirmOrderRequest extends SdkApiRequest {

    public ConfirmOrderRequest(int orderId, long appId, AutoBuyStatus autoBuyChecked, String confirmHash) {
        super("orders.confirmOrder");

        m(appId, "app_id");
        l(orderId, "order_id");
        n("confirm_hash", confirmHash);
        n("auto_buy_checked", autoBuyChecked.a());

        // in-app purchases are available only for Google store builds that are not beta
        String buildType = BuildInfo.b;
        // The build counts as debug when buildType equals "debug" or VkBuildConfig.b holds true.
        // TextUtils.equals also accepts a null buildType without throwing.
        boolean debugBuild = TextUtils.equals("debug", buildType) || VkBuildConfig.b.getValue().booleanValue();
        // Debug builds read the store from BuildInfo.f, and all others read it from
        // VkBuildConfig.a.
        VkBuildAppStore appStore = debugBuild
                ? BuildInfo.f.getValue() : VkBuildConfig.a.getValue();
        boolean inAppAvailable = appStore == VkBuildAppStore.GOOGLE && !TextUtils.equals("beta", buildType);
        // Sends 0 only for a GOOGLE store build whose type is not "beta". For example, a beta
        // GOOGLE build sends 1.
        l(inAppAvailable ? 0 : 1, "no_inapp");
    }

    @Override
    public final Object a(JSONObject rawJson) throws JSONException {
        // getInt throws JSONException when "response" is missing or cannot be read as a number.
        return rawJson.getInt("response") == 1 ? ConfirmResult.OK : ConfirmResult.FAILURE;
    }
}
