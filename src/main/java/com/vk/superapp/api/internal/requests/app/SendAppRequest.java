/*
 * Builds an app request either for one user through apps.sendRequest or for many users through
 * execute.appsSendRequests; parse ignores the reply and yields Boolean.TRUE.
 */
package com.vk.superapp.api.internal.requests.app;

import android.text.TextUtils;

import com.vk.dto.common.id.UserId;
import com.vk.superapp.api.internal.ApiMethodRequest;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public final class SendAppRequest extends ApiMethodRequest {

    public SendAppRequest(long appId, UserId userId, String text, String key) {
        super("apps.sendRequest");
        putLong(appId, "app_id");
        getParameters().put("user_id", userId.toString());
        // TextUtils.isEmpty treats null and "" alike, so either case leaves text, and below it
        // key, out of the request.
        if (!TextUtils.isEmpty(text)) {
            putString("text", text);
        }
        if (!TextUtils.isEmpty(key)) {
            putString("key", key);
        }
        putString("type", "request");
    }

    public SendAppRequest(long appId, String key, ArrayList<UserId> userIds) {
        super("execute.appsSendRequests");
        putLong(appId, "app_id");
        // A limit of -1 disables truncation, so ids 1, 2 and 3 become "1,2,3" with no "..."
        // suffix.
        putString("user_ids", CollectionsKt.joinToString(userIds, ",", "", "", -1, "...", userId -> userId.toString()));
        putString("request_key", key);
        putInt(2, "func_v");
    }

    @Override
    public final Object parse(JSONObject jm) {
        return Boolean.TRUE;
    }

}
