package api.apps;

import com.vk.superapp.api.internal.f_2;

/**
 * Calls apps.uninstall for one app, sent as app_id.
 */
public final class UninstallAppRequest extends f_2 {

    public UninstallAppRequest(long appId) {
        super("apps.uninstall");
        m(appId, "app_id");
    }
}
