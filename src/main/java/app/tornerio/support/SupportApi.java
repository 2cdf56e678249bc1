package app.tornerio.support;

import games.my.mrgs.internal.api.MediaType;
import games.my.mrgs.internal.api.Method;
import games.my.mrgs.internal.g0_2;
import games.my.mrgs.internal.i_2;
import games.my.mrgs.internal.j_2;

import http.HttpRequests;
import http.RequestBody;

import java.util.HashMap;

import org.json.JSONObject;

public final class SupportApi {
    public final String appId;
    public final i_2 api;

    public SupportApi(String appId, j_2 serviceConfig) {
        this.appId = appId;
        this.api = serviceConfig;
    }

    public final void cancelProfileDeletion(long ticketId, String userId) {
        HashMap map = com.adcolony.sdk.a_2.b("userId", userId);
        map.put("ticketId", ticketId);
        HttpRequests.Builder builder = new HttpRequests.Builder();
        this.api.getClass();
        builder.url("https://backend.example/api/{app_id}/support/cancelProfileDeletion/".replace("{app_id}", this.appId));
        RequestBody body = HttpRequests.BodyFactory.create(MediaType.APPLICATION_JSON, new JSONObject(map).toString());
        builder.method(Method.POST, body);
        g0_2.e(builder.build());
    }

    public final void deleteProfile(String userId, String deviceId) {
        HashMap hashMap = new HashMap();
        hashMap.put("userId", userId);
        hashMap.put("deviceId", deviceId);
        HttpRequests.Builder builder = new HttpRequests.Builder();
        this.api.getClass();
        builder.url("https://backend.example/api/{app_id}/support/deleteProfile/".replace("{app_id}", this.appId));
        RequestBody body = HttpRequests.BodyFactory.create(MediaType.APPLICATION_JSON, new JSONObject(hashMap).toString());
        builder.method(Method.POST, body);
        g0_2.e(builder.build());
    }
}
