/*
 * Request for "apps.confirmPolicy" that passes the app id to e. Its parser ignores the reply and
 * always returns true.
 */
package api.apps;

import com.vk.superapp.api.internal.SdkApiRequest;

import org.json.JSONObject;

public final class ConfirmPolicyRequest extends SdkApiRequest {

    public ConfirmPolicyRequest(long appId) {
        super("apps.confirmPolicy");
        e(appId, "app_id");
    }

    @Override
    public final Object a(JSONObject rawJson) {
        return true;
    }
}
