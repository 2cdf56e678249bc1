// Stand-in for the outside API client SDK (not served): turns the JSON answer of a call into a value.
package com.vk.api.sdk;

import org.json.JSONObject;

public interface e_2<T> {
    T a(JSONObject json) throws Exception;
}
