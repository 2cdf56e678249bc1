// Stand-in for the OK sign-in SDK (a sign-in vendor SDK: plain stand-in): the sign-in outcome.
package ru.ok.android.sdk;

import org.json.JSONObject;

public interface OkListener {
    default void onSuccess(JSONObject json) {
    }

    default void onError(String error) {
    }
}
