package app.bridge2;

import com.vk.auth.main.VkClientAuthLib;
import com.vk.superapp.core.api.models.BanInfo;

import kotlin.Lazy;
import profile.ProfileResponse;
import session.PermissionConfig;

public final class SessionState implements AuthBridge {
    public final SessionState.BanListener banListener;
    public PermissionConfig tokenHolder;
    public BanInfo banInfo;
    /** The session of the account the server last reported as deactivated (set by the illegal-credentials listener). */
    public session.DeactivatedSession deactivatedSession;

    public SessionState() {
        banListener = new SessionState.BanListener();
    }

    /**
     * Reads the token from the profile returned by VkClientAuthLib.j(). Returns null when there is
     * no profile.
     */
    public final String getAccessTokenOrNull() {
        Lazy provider = VkClientAuthLib.a_5;
        ProfileResponse user;
        if ((user = VkClientAuthLib.j()) != null) {
            String accessToken = user.getAccessToken();
            return accessToken;
        } else {
            return null;
        }
    }

    /**
     * Both null and empty count as no token. This reads the auth object from AuthBridgeUtils, not
     * getAccessTokenOrNull.
     */
    public final boolean hasAccessToken() {
        String token;
        return !((token = AuthBridge.AuthBridgeUtils.getAuth(this).accessToken) == null || token.length() == 0);
    }

    public static final class BanListener {}

    /** Reads a bridge's session (the form the change-password screen calls it by). */
    public static final class Companion {
        private Companion() {
        }

        public static PermissionConfig from(AuthBridge bridge) {
            return AuthBridge.AuthBridgeUtils.getAuth(bridge);
        }
    }
}
