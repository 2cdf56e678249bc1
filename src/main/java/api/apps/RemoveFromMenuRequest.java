/*
 * Request for "apps.removeFromMenu" that passes the app id to m with the key "app_id".
 */
package api.apps;

import com.vk.superapp.api.internal.SuccessApiRequest;

public final class RemoveFromMenuRequest extends SuccessApiRequest {

    public RemoveFromMenuRequest(long appId) {
        super("apps.removeFromMenu");
        m(appId, "app_id");
    }
}
