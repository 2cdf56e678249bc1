package api.apps;

import com.vk.superapp.api.internal.f_2;

/**
 * Calls apps.removeFromMenu, the counterpart of AddToMenuRequest, for one app.
 */
public final class RemoveFromMenuRequest extends f_2 {

    public RemoveFromMenuRequest(long appId) {
        super("apps.removeFromMenu");
        m(appId, "app_id");
    }
}
