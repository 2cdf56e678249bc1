// Stand-in for the MyTracker analytics SDK (not served): a mini-app event.
package com.my.tracker.miniapps;

import java.util.HashMap;
import java.util.Map;

public final class MiniAppEvent {
    public final String type;
    public final String appId;
    public final String userId;
    public final String customUserId;
    public final String detail;
    public final Map<String, String> eventParams;

    MiniAppEvent(MiniAppEventBuilder builder) {
        this.type = builder.type;
        this.appId = builder.appId;
        this.userId = builder.userId;
        this.customUserId = builder.customUserId;
        this.detail = builder.detail;
        this.eventParams = builder.eventParams == null ? new HashMap<>() : new HashMap<>(builder.eventParams);
    }

    public Map<String, String> params() {
        Map<String, String> map = new HashMap<>(eventParams);
        map.put("app_id", appId);
        map.put("user_id", userId);
        if (customUserId != null) {
            map.put("custom_user_id", customUserId);
        }
        if (detail != null) {
            map.put("detail", detail);
        }
        return map;
    }
}
