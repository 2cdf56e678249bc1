package api.apps;

import com.vk.superapp.api.internal.f_2;

public final class RemoveAppRequest extends f_2 {

    public RemoveAppRequest(long appId) {
        super("apps.remove");
        // This method takes the app id as id, not app_id.
        m(appId, "id");
    }
}
