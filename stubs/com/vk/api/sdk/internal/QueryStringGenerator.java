// Stand-in for the outside API client SDK (not served): builds the form/query text of a call.
package com.vk.api.sdk.internal;

import com.vk.api.sdk.k_2;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public final class QueryStringGenerator {
    private QueryStringGenerator() {
    }

    public static String a(Map<String, String> params, String version, String accessToken, int appId) {
        return a(params, version, accessToken, appId, null, Collections.<String>emptyList());
    }

    /**
     * key=value pairs joined by "&", values URL-encoded; "v" added when missing, then access_token
     * (when given) or api_id (when not 0); keys listed in skip are left out.
     */
    public static String a(Map<String, String> params, String version, String accessToken, int appId,
            String secret, Collection<String> skip) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null || skip.contains(entry.getKey())) {
                continue;
            }
            append(builder, entry.getKey(), entry.getValue());
        }
        if (!params.containsKey("v") && version != null) {
            append(builder, "v", version);
        }
        if (accessToken != null && !accessToken.isEmpty()) {
            append(builder, "access_token", accessToken);
        } else if (appId != 0) {
            append(builder, "api_id", String.valueOf(appId));
        }
        return builder.toString();
    }

    private static void append(StringBuilder builder, String key, String value) {
        if (builder.length() > 0) {
            builder.append('&');
        }
        builder.append(key).append('=').append(k_2.l(value));
    }
}
