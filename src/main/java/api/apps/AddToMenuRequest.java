package api.apps;

import com.vk.superapp.api.internal.f_2;

/**
 * Calls apps.addToMenu for a single app, sent as app_id.
 */
public final class AddToMenuRequest extends f_2 {

    public AddToMenuRequest(long appId) {
        super("apps.addToMenu");
        m(appId, "app_id");
    }
}
