// Stand-in for the outside API client SDK (not served): an error answer of the API
// ({"error": {"error_code", "error_msg", "error_subcode", "error_text", "view", ...}}).
package com.vk.api.sdk.exceptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class VKApiExecutionException extends VKApiException {
    /** The request had no answer at all (network). */
    public static final int NO_NETWORK = -1;
    public static final int UNKNOWN = 1;
    public static final int AUTHORIZATION_FAILED = 5;
    public static final int TOO_MANY_REQUESTS = 6;
    public static final int CAPTCHA_NEEDED = 14;
    public static final int ACCESS_DENIED = 15;
    public static final int CONFIRMATION_REQUIRED = 24;
    public static final int EXECUTE_ERRORS = -3;
    public static final int ANONYMOUS_TOKEN_INVALID = 1114;
    public static final int ANONYMOUS_TOKEN_EXPIRED = 1116;

    private final int code;
    private final String apiMethod;
    private final String errorMsg;
    private final String errorText;
    private final int subcode;
    private final JSONObject errorJson;
    private final List<VKApiExecutionException> executeErrors;

    public VKApiExecutionException(int code, String apiMethod, String errorMsg, String errorText, int subcode,
            JSONObject errorJson, List<VKApiExecutionException> executeErrors) {
        super("API error " + code + " in " + apiMethod + ": " + errorMsg);
        this.code = code;
        this.apiMethod = apiMethod;
        this.errorMsg = errorMsg;
        this.errorText = errorText;
        this.subcode = subcode;
        this.errorJson = errorJson;
        this.executeErrors = executeErrors;
    }

    /** Reads the "error" object of an answer. */
    public static VKApiExecutionException parse(JSONObject error, String method) {
        List<VKApiExecutionException> inner = null;
        JSONArray list = error.optJSONArray("execute_errors");
        if (list != null) {
            inner = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    inner.add(parse(item, item.optString("method", method)));
                }
            }
        }
        int code = error.optInt("error_code", inner != null ? EXECUTE_ERRORS : UNKNOWN);
        String text = error.has("error_text") ? error.optString("error_text") : null;
        return new VKApiExecutionException(code, method, error.optString("error_msg", ""), text,
                error.optInt("error_subcode", -1), error, inner);
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** Reads an error object (with "error_code"); method and extra may be null. */
    public static final class a_2 {
        private a_2() {
        }

        public static VKApiExecutionException a(JSONObject error, String method, Object extra) {
            return parse(error, method);
        }
    }

    /** The method that failed. */
    public String b() {
        return apiMethod;
    }

    /** The error code. */
    public int g() {
        return code;
    }

    /** The text for users, or the plain message when there is none. */
    public String h() {
        return errorText != null ? errorText : errorMsg;
    }

    /** The plain message. */
    public String i() {
        return errorMsg;
    }

    /** The errors of the parts of a batched call, or null. */
    public List<VKApiExecutionException> j() {
        return executeErrors;
    }

    /** Whether the answer carried a text for users. */
    public boolean m() {
        return errorText != null;
    }

    /** The subcode, or -1. */
    public int o() {
        return subcode;
    }

    /** The error object as received. */
    public JSONObject p() {
        return errorJson;
    }

    /** How the answer asks the error to be shown, or null. */
    public ApiErrorViewType s() {
        String view = errorJson != null ? errorJson.optString("view", "") : "";
        if (view.isEmpty()) {
            return null;
        }
        try {
            return ApiErrorViewType.valueOf(view.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The user token was refused: it may be refreshed. */
    public boolean t() {
        return code == AUTHORIZATION_FAILED;
    }

    /** The anonymous token expired. */
    public boolean u() {
        return code == ANONYMOUS_TOKEN_EXPIRED;
    }

    /** The anonymous token is not valid. */
    public boolean v() {
        return code == ANONYMOUS_TOKEN_INVALID;
    }

    /** The credentials are no longer valid: the session ends. */
    public boolean y() {
        return code == AUTHORIZATION_FAILED;
    }

    /** A batched call whose parts failed. */
    public boolean z() {
        return code == EXECUTE_ERRORS;
    }
}
