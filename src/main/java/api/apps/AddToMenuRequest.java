/*
 * Request for "apps.addToMenu" that passes the app id to m with the key "app_id".
 */
package api.apps;

import com.vk.superapp.api.internal.SuccessApiRequest;

public final class AddToMenuRequest extends SuccessApiRequest {

    public AddToMenuRequest(long appId) {
        super("apps.addToMenu");
        m(appId, "app_id");
    }
}
