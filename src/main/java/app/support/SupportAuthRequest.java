/*
 * build() puts the action under GET and the constructor's appId and userId under POST. As a
 * transfer result listener, the request hears back through onResponse, which passes its message on
 * as an error, or through onError, whose body is parsed for the code. Both methods read the
 * volatile callback once, and answers that arrive after complete() are dropped.
 */
package app.support;

import androidx.compose.foundation.text.m_2;

import app.tornerio.support.Response;
import app.tornerio.support.ResultCallback;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.utils.MRGSJson;

import login.LoginResult;

/**
 * The support widget's sign-in (action "my_games_support_auth"): the player's ids go to the SDK
 * backend, whose answer carries the one-time code the widget URL is opened with.
 */
public final class SupportAuthRequest implements MRGSTransferManager.TransferResultListener {
    public final MRGSMap postParams = new MRGSMap();
    public volatile ResultCallback<LoginResult> callback;

    public SupportAuthRequest(String appId, String userId) {
        postParams.addObject("appId", appId);
        postParams.addObject("userId", userId);
    }

    public MRGSMap build() {
        MRGSMap request = new MRGSMap();
        request.addObject("GET", new MRGSMap("action", "my_games_support_auth"));
        request.addObject("POST", postParams);
        return request;
    }

    /** The widget went away: a later answer is dropped. */
    public void complete() {
        callback = null;
    }

    @Override
    public void onResponse(MRGSMap request, String message, MRGSMap data) {
        // Reading the field once into a local means a complete() between the null check and the
        // call cannot leave a null to call.
        ResultCallback<LoginResult> callback = this.callback;
        if (callback != null) {
            callback.onError(new Exception(message));
        }
    }

    @Override
    public void onError(MRGSMap request, String body) {
        ResultCallback<LoginResult> callback = this.callback;
        if (callback == null) {
            return;
        }
        MRGSMap answer = MRGSJson.mapWithString(body);
        Object response = answer == null ? null : answer.get("response");
        // errorText is checked first, so {"errorText":"x","response":{"code":"c"}} fails with
        // message x even though it carries a code.
        if (answer != null && answer.get("errorText") != null) {
            callback.onError(new Exception(String.valueOf(answer.get("errorText"))));
        } else if (response instanceof MRGSMap && m_2.i((String) ((MRGSMap) response).get("code"))) {
            callback.onSuccess(new Response<>(200, new LoginResult((String) ((MRGSMap) response).get("code"))));
        } else {
            // Any other answer still succeeds, with a null result, including a body that MRGSJson
            // cannot read as a map.
            MRGSLog.d("my_games_support_auth answer without a code: " + body);
            callback.onSuccess(new Response<>(200, null));
        }
    }
}
