/*
 * Request for methods whose reply body is ignored: parse returns Boolean.TRUE whatever JSON
 * arrives.
 */
package com.vk.superapp.api.internal;

import org.json.JSONObject;

public class BooleanApiRequest extends ApiMethodRequest {

    public BooleanApiRequest(String method) {
        super(method);
    }

    @Override
    public final Object parse(JSONObject jm) {
        return Boolean.TRUE;
    }

}
