// Stand-in for the outside API client SDK (not served): the process-wide entry point: the API manager,
// the saved session, and the listeners told when the session ends.
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.vk.dto.common.id.UserId;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VK {
    /** Told when the session ends. */
    public interface Listener {
        void a();
    }

    /** Told whether a session is there after login. */
    public interface LoginCallback {
        void onResult(boolean loggedIn);
    }

    /** The settings of the manager, once set up. */
    public static volatile VKApiConfig a_5;
    /** The saved session. */
    public static final Session c = new Session();
    /** Listeners told when the session ends. */
    public static final List<Listener> d = new CopyOnWriteArrayList<>();
    private static volatile VKApiManager manager;

    private VK() {
    }

    /** Sets up the manager with the given settings. */
    public static synchronized void setConfig(VKApiConfig config) {
        a_5 = config;
        manager = new VKApiManager(config);
        c.restore();
    }

    public static synchronized void initialize(Context context) {
        if (manager == null) {
            setConfig(new VKApiConfig(context, 0));
        }
    }

    /** The manager. */
    public static VKApiManager a() {
        VKApiManager current = manager;
        if (current == null) {
            throw new IllegalStateException("VK.initialize was not called");
        }
        return current;
    }

    /** Saves a new session and signs further calls with it. */
    public static void f(UserId userId, String accessToken, String secret, int expiresInSec, long createdMs) {
        c.save(new c_2(expiresInSec, createdMs, userId, accessToken, secret));
    }

    /** Reports whether a session is saved (sign-in itself goes through the app's own screens). */
    public static void login(Activity activity, LoginCallback callback) {
        initialize(activity);
        callback.onResult(c.get() != null);
    }

    /** The session store (the app's preferences). */
    public static final class Session {
        private static final String PREFS = "api_sdk_session";
        private volatile c_2 current;

        public c_2 get() {
            return current;
        }

        void save(c_2 session) {
            current = session;
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                prefs.edit()
                        .putLong("user_id", session.a_5 == null ? 0L : session.a_5.getValue())
                        .putString("access_token", session.c)
                        .putString("secret", session.d)
                        .putInt("expires_in", session.b)
                        .putLong("created", session.e)
                        .apply();
            }
            VKApiManager m = manager;
            if (m != null) {
                m.d().h(Collections.singletonList(session));
            }
        }

        void restore() {
            SharedPreferences prefs = prefs();
            if (prefs == null || prefs.getString("access_token", null) == null) {
                return;
            }
            save(new c_2(prefs.getInt("expires_in", 0), prefs.getLong("created", 0L),
                    new UserId(prefs.getLong("user_id", 0L)), prefs.getString("access_token", null),
                    prefs.getString("secret", null)));
        }

        /** Ends the session: forgets the token and stops signing calls. */
        public void a() {
            current = null;
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                prefs.edit().clear().apply();
            }
            VKApiManager m = manager;
            if (m != null) {
                m.d().h(Collections.<c_2>emptyList());
            }
        }

        private static SharedPreferences prefs() {
            VKApiConfig config = a_5;
            return config == null || config.a_5 == null ? null
                    : config.a_5.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }
}
