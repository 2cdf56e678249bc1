// Stand-in for the outside API client SDK (not served): told when the API refuses an account's credentials.
package com.vk.api.sdk;

import com.vk.dto.common.id.UserId;

import org.json.JSONObject;

public interface d_2 {
    void a(String method, JSONObject errorJson, UserId userId);

    void b(UserId userId, String method);
}
