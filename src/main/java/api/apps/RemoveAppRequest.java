/*
 * Request for "apps.remove" that passes the app id with the key "id", not "app_id".
 */
package api.apps;

import com.vk.superapp.api.internal.SuccessApiRequest;

public final class RemoveAppRequest extends SuccessApiRequest {

    public RemoveAppRequest(long appId) {
        super("apps.remove");
        m(appId, "id");
    }
}
