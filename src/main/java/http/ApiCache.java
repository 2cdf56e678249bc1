package http;

import games.my.mrgs.internal.ServiceConfig;

/** The app id put into v2 API paths ("api/{app_id}/..."), with the service config. */
public final class ApiCache implements ServiceApi {
    public final String appId;
    public final ServiceConfig config;

    public ApiCache(String appId, ServiceConfig config) {
        this.appId = appId;
        this.config = config;
    }
}
