/*
 * Builds JSON POST requests for the two profile endpoints and hands them to
 * TransferManager.enqueue. Each URL has the stored app id substituted for its {app_id}
 * placeholder. Both methods return as soon as the request is queued, and nothing here reads a
 * response.
 */
package app.tornerio.support;

import games.my.mrgs.internal.api.MediaType;
import games.my.mrgs.internal.api.Method;
import games.my.mrgs.internal.TransferManager;
import games.my.mrgs.internal.ModuleMarker;
import games.my.mrgs.internal.ServiceConfig;

import http.HttpRequests;
import http.RequestBody;

import java.util.HashMap;

import org.json.JSONObject;

public final class SupportApi {
    public final String appId;
    public final ModuleMarker api;

    public SupportApi(String appId, ServiceConfig serviceConfig) {
        this.appId = appId;
        this.api = serviceConfig;
    }

    public final void cancelProfileDeletion(long ticketId, String userId) {
        // The map from a_2.b gains a ticketId entry; the long is boxed, so JSONObject writes it as
        // a number.
        HashMap map = com.adcolony.sdk.a_2.b("userId", userId);
        map.put("ticketId", ticketId);
        HttpRequests.Builder builder = new HttpRequests.Builder();
        this.api.getClass();
        // replace swaps every occurrence of the placeholder, so an app id containing URL-special
        // characters goes in unescaped.
        builder.url("https://backend.example/api/{app_id}/support/cancelProfileDeletion/".replace("{app_id}", this.appId));
        RequestBody body = HttpRequests.BodyFactory.create(MediaType.APPLICATION_JSON, new JSONObject(map).toString());
        builder.method(Method.POST, body);
        TransferManager.enqueue(builder.build());
    }

    public final void deleteProfile(String userId, String deviceId) {
        // Both ids go into the JSON body under userId and deviceId.
        HashMap hashMap = new HashMap();
        hashMap.put("userId", userId);
        hashMap.put("deviceId", deviceId);
        HttpRequests.Builder builder = new HttpRequests.Builder();
        this.api.getClass();
        builder.url("https://backend.example/api/{app_id}/support/deleteProfile/".replace("{app_id}", this.appId));
        RequestBody body = HttpRequests.BodyFactory.create(MediaType.APPLICATION_JSON, new JSONObject(hashMap).toString());
        builder.method(Method.POST, body);
        TransferManager.enqueue(builder.build());
    }
}
