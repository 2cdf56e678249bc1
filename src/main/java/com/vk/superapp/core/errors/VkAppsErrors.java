package com.vk.superapp.core.errors;

import com.vk.api.sdk.exceptions.VKApiExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Error payloads that the JS bridge sends to a mini app in its "Failed" events. A client error is
 * {"error_type":"client_error","error_data":{"error_code":code,"error_reason":reason}}; an API error
 * carries the server's code and message under "api_error"; an auth error carries error,
 * error_description and error_reason under "auth_error".
 */
public final class VkAppsErrors {

    private VkAppsErrors() {
    }

    /** Errors that the client itself reports, with their codes. */
    public enum Client {
        UNKNOWN_ERROR(1, "Unknown error"),
        MISSING_PARAMS(2, "Missing required params"),
        CONNECTION_LOST(3, "Connection lost"),
        USER_DENIED(4, "User denied"),
        INVALID_PARAMS(5, "Invalid params"),
        UNSUPPORTED_PLATFORM(6, "Unsupported platform"),
        NO_PERMISSIONS(7, "No device permission"),
        INACTIVE_SCREEN(8, "Inactive screen"),
        ACCESS_DENIED(9, "Access denied");

        private final int code;
        private final String reason;

        Client(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }

        public int getCode() {
            return code;
        }

        public String getReason() {
            return reason;
        }

        /** The error payload with this error's own reason. */
        public JSONObject createError() {
            return createError(null, null, null);
        }

        /**
         * The error payload. A non-null reason replaces the default one; requestId and extra are
         * added to error_data when given.
         */
        public JSONObject createError(String reason, String requestId, JSONObject extra) {
            JSONObject data = new JSONObject();
            try {
                data.put("error_code", code);
                data.put("error_reason", reason != null ? reason : this.reason);
                if (requestId != null) {
                    data.put("request_id", requestId);
                }
                if (extra != null) {
                    data.put("error_description", extra);
                }
                return new JSONObject().put("error_type", "client_error").put("error_data", data);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Fills in the optional arguments from a mask: bit 1 reason, bit 2 requestId, bit 4 extra. */
        public static JSONObject createError(Client client, String reason, String requestId, JSONObject extra, int mask) {
            return client.createError(
                (mask & 1) != 0 ? null : reason,
                (mask & 2) != 0 ? null : requestId,
                (mask & 4) != 0 ? null : extra);
        }
    }

    /** An auth error payload from the auth server's error, description and reason. */
    public static JSONObject buildError(String error, String description, String reason) {
        try {
            JSONObject data = new JSONObject()
                .put("error", error)
                .put("error_description", description)
                .put("error_reason", reason);
            return new JSONObject().put("error_type", "auth_error").put("error_data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The payload for a failed call: an API error keeps the server's code and message, a JSON
     * error is INVALID_PARAMS, an I/O error CONNECTION_LOST, anything else UNKNOWN_ERROR.
     */
    public static JSONObject fromThrowable(Throwable error, String requestId, JSONObject extra) {
        if (error instanceof VKApiExecutionException) {
            VKApiExecutionException apiError = (VKApiExecutionException) error;
            try {
                JSONObject data = new JSONObject()
                    .put("error_code", apiError.g())
                    .put("error_msg", apiError.i());
                if (requestId != null) {
                    data.put("request_id", requestId);
                }
                return new JSONObject().put("error_type", "api_error").put("error_data", data);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Client client;
        if (error instanceof JSONException) {
            client = Client.INVALID_PARAMS;
        } else if (error instanceof java.io.IOException) {
            client = Client.CONNECTION_LOST;
        } else {
            client = Client.UNKNOWN_ERROR;
        }
        return client.createError(null, requestId, extra);
    }
}
