/*
 * Base for API method requests that, on construction, copies every stat parameter pair into the
 * request and then turns on the secure transport, access token and signature flags.
 */
package com.vk.superapp.api.internal;

import app.ui.util.CommonUtils;

import kotlin.Pair;

public abstract class BaseApiRequest<T> extends ApiMethodRequest<T> {

    public BaseApiRequest(String method) {
        super(method);
        // Every request carries the common stat params
        for (Pair<String, String> param : CommonUtils.buildStatParams()) {
            putParam(param.getFirst(), param.getSecond());
        }
        secureRequest = true;
        useAccessToken = true;
        useSignature = true;
    }
}
