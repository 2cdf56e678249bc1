/*
 * Request for "apps.setActionShown" that carries the app id, the value from showType.a() and the
 * action type string. showType must not be null.
 */
package api.apps;

import com.vk.superapp.api.dto.app.AppLifecycleEvent;
import com.vk.superapp.api.internal.SuccessApiRequest;

public final class SetActionShownRequest extends SuccessApiRequest {

    public SetActionShownRequest(long appId, AppLifecycleEvent showType, String actionType) {
        super("apps.setActionShown");
        e(appId, "app_id");
        g("show_type", showType.a());
        g("action_type", actionType);
    }
}
