package com.vk.superapp.api.internal;

import org.json.JSONObject;

/**
 * An API method request whose answer only marks success (the apps.* requests of api/apps that add,
 * remove or mark something): once the answer has been parsed without an API error it reads as TRUE,
 * as BooleanApiRequest does; parameters are put with SdkApiRequest's e/g.
 */
public class SuccessApiRequest extends SdkApiRequest {

    public SuccessApiRequest(String method) {
        super(method);
    }

    @Override
    public Object a(JSONObject json) {
        return Boolean.TRUE;
    }
}
