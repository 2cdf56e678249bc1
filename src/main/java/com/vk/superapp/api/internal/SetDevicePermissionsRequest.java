/*
 * Calls apps.setDevicePermissions with no parameters of its own and treats any parsed reply as
 * Boolean.TRUE.
 */
package com.vk.superapp.api.internal;

import org.json.JSONObject;

public class SetDevicePermissionsRequest extends ApiMethodRequest {
    
    public SetDevicePermissionsRequest() {
        super("apps.setDevicePermissions");
    }

    @Override
    public final Object parse(JSONObject jm) {
        return Boolean.TRUE;
    }
}
