// Stand-in for the MyTracker analytics SDK (not served): builds a mini-app event.
package com.my.tracker.miniapps;

import java.util.Map;

public final class MiniAppEventBuilder {
    final String appId;
    final String userId;
    String type = "custom";
    String customUserId;
    String detail;
    Map<String, String> eventParams;

    private MiniAppEventBuilder(String appId, String userId) {
        this.appId = appId;
        this.userId = userId;
    }

    public static MiniAppEventBuilder newEventBuilder(String appId, String userId) {
        return new MiniAppEventBuilder(appId, userId);
    }

    public MiniAppEventBuilder registrationEvent() {
        type = "registration";
        return this;
    }

    public MiniAppEventBuilder loginEvent() {
        type = "login";
        return this;
    }

    public MiniAppEventBuilder closeEvent() {
        type = "close";
        return this;
    }

    public MiniAppEventBuilder openEvent(String queryParams) {
        type = "open";
        detail = queryParams;
        return this;
    }

    public MiniAppEventBuilder customEvent(String name) {
        type = "custom";
        detail = name;
        return this;
    }

    public MiniAppEventBuilder withCustomUserId(String id) {
        customUserId = id;
        return this;
    }

    public MiniAppEventBuilder withEventParams(Map<String, String> params) {
        eventParams = params;
        return this;
    }

    public MiniAppEvent build() {
        return new MiniAppEvent(this);
    }
}
