/*
 * build() puts ACTION under GET and the constructor's appId and userId under POST. Each listener
 * method takes the callback into a local and sets the field to null before calling it, so an
 * answer arriving after the first one finds null and is dropped.
 */
package app.support;

import app.tornerio.support.Response;
import app.tornerio.support.ResultCallback;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.utils.MRGSJson;

import model.UnreadMessagesResponse;

/**
 * The player's unread support tickets (MRGSMyGamesSupport.checkTickets): answered with
 * {"count", "success"}.
 */
public final class UnreadMessagesRequest implements MRGSTransferManager.TransferResultListener {
    public static final String ACTION = "my_games_support_unread";
    public final MRGSMap postParams = new MRGSMap();
    public volatile ResultCallback<UnreadMessagesResponse> callback;

    public UnreadMessagesRequest(String appId, String userId) {
        postParams.addObject("appId", appId);
        postParams.addObject("userId", userId);
    }

    public MRGSMap build() {
        MRGSMap request = new MRGSMap();
        request.addObject("GET", new MRGSMap("action", ACTION));
        request.addObject("POST", postParams);
        return request;
    }

    @Override
    public void onResponse(MRGSMap request, String message, MRGSMap data) {
        ResultCallback<UnreadMessagesResponse> callback = this.callback;
        this.callback = null;
        if (callback != null) {
            callback.onError(new Exception(message));
        }
    }

    @Override
    public void onError(MRGSMap request, String body) {
        ResultCallback<UnreadMessagesResponse> callback = this.callback;
        this.callback = null;
        if (callback == null) {
            return;
        }
        MRGSMap answer = MRGSJson.mapWithString(body);
        Object response = answer == null ? null : answer.get("response");
        // If the response is not a map, the request fails. The message is errorText as text, which
        // is "null" when that key is missing, or "no answer" when the body cannot be read as a
        // map.
        if (!(response instanceof MRGSMap)) {
            callback.onError(new Exception(answer == null ? "no answer" : String.valueOf(answer.get("errorText"))));
            return;
        }
        MRGSMap map = (MRGSMap) response;
        Object count = map.get("count");
        // A missing or non-number count becomes 0, and success is true only for a Boolean true, so
        // {"count":3,"success":"true"} gives (3, false).
        callback.onSuccess(new Response<>(200, new UnreadMessagesResponse(count instanceof Number ? ((Number) count).intValue() : 0,
                Boolean.TRUE.equals(map.get("success")))));
    }
}
