/*
 * Request for "apps.uninstall" that passes the app id to m with the key "app_id".
 */
package api.apps;

import com.vk.superapp.api.internal.SuccessApiRequest;

public final class UninstallAppRequest extends SuccessApiRequest {

    public UninstallAppRequest(long appId) {
        super("apps.uninstall");
        m(appId, "app_id");
    }
}
