/*
 * Builds an auth.logout request that carries the client id, and maps any response to true.
 */
package app.api.auth;

import com.vk.superapp.api.internal.AuthApiRequest;

import org.json.JSONObject;

public final class LogoutRequest extends AuthApiRequest {

    public LogoutRequest(int clientId) {
        super("auth.logout");
        l(clientId, "client_id");
        setL(false);
        setD(false);
    }

    @Override
    public Object a(JSONObject response) {
        return Boolean.TRUE;
    }
}
