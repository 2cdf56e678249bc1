// Stand-in for the outside API client SDK (not served): the settings of the API client.
package com.vk.api.sdk;

import android.content.Context;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public class VKApiConfig {
    public static final String DEFAULT_VERSION = "5.131";

    /** The application context. */
    public final Context a_5;
    /** The app id. */
    public final int b;
    /** The device id (may be empty). */
    public final Lazy<String> d;
    /** The API version. */
    public final String e;
    /** Gives the OkHttp client, or null for a plain one. */
    public final o_2 f;
    /** The app secret, or null. */
    public final String j;
    /** The OAuth host. */
    public final String i;
    /** Where tokens are kept, or null. */
    public final m_2 p;
    /** Back-off of a failing URL: first delay and longest delay, ms. */
    public final long r;
    public final long s;
    /** The anonymous token, or null when none is used. */
    public final Lazy<AnonymousToken> v;
    private final Function0<String> hostProvider;
    private final String customEndpoint;

    public VKApiConfig(a_2 builder) {
        this.a_5 = builder.context;
        this.b = builder.appId;
        final String deviceId = builder.deviceId == null ? "" : builder.deviceId;
        this.d = LazyKt.lazyOf(deviceId);
        this.e = builder.version;
        this.f = builder.okHttpProvider;
        this.j = builder.clientSecret;
        this.i = builder.oauthHost;
        this.p = builder.storage;
        this.r = builder.maxBackoffMs;
        this.s = builder.minBackoffMs;
        final AnonymousToken token = builder.anonymousToken;
        this.v = LazyKt.lazyOf(token);
        this.hostProvider = builder.host;
        this.customEndpoint = builder.endpoint;
    }

    public VKApiConfig(Context context, int appId) {
        this(new a_2(context, appId));
    }

    /** A builder holding these settings. */
    public a_2 a() {
        a_2 builder = new a_2(a_5, b);
        builder.deviceId = d.getValue();
        builder.version = e;
        builder.okHttpProvider = f;
        builder.clientSecret = j;
        builder.oauthHost = i;
        builder.storage = p;
        builder.minBackoffMs = s;
        builder.maxBackoffMs = r;
        builder.anonymousToken = v.getValue();
        builder.host = hostProvider;
        builder.endpoint = customEndpoint;
        return builder;
    }

    /** The language code of the device. */
    public String d() {
        return Locale.getDefault().getLanguage();
    }

    /** The API host: the custom endpoint when set, else the host provider's answer. */
    public String host() {
        return customEndpoint != null ? customEndpoint : hostProvider.invoke();
    }

    public static class a_2 {
        final Context context;
        int appId;
        String deviceId = "";
        String version = DEFAULT_VERSION;
        o_2 okHttpProvider;
        String clientSecret;
        String oauthHost;
        m_2 storage;
        long minBackoffMs = 1000L;
        long maxBackoffMs = 60000L;
        AnonymousToken anonymousToken;
        Function0<String> host = () -> "api." + k_2.a;
        String endpoint;

        public a_2(Context context, int appId) {
            this.context = context == null ? null : context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
            this.appId = appId;
        }

        /** The API host, asked on each call. */
        public a_2 b(Function0<String> host) {
            this.host = host;
            return this;
        }

        /** The OAuth host. */
        public a_2 c(String oauthHost) {
            this.oauthHost = oauthHost;
            return this;
        }

        public a_2 d(String deviceId) {
            this.deviceId = deviceId == null ? "" : deviceId;
            return this;
        }

        /** A fixed API host that replaces the provider, or null. */
        public a_2 e(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public a_2 f(o_2 okHttpProvider) {
            this.okHttpProvider = okHttpProvider;
            return this;
        }

        public a_2 version(String version) {
            this.version = version;
            return this;
        }

        public a_2 secret(String clientSecret) {
            this.clientSecret = clientSecret;
            return this;
        }

        public a_2 storage(m_2 storage) {
            this.storage = storage;
            return this;
        }

        public a_2 anonymousToken(AnonymousToken token) {
            this.anonymousToken = token;
            return this;
        }

        public VKApiConfig a() {
            return new VKApiConfig(this);
        }
    }

    /** A token that signs calls made before sign-in. */
    public static class AnonymousToken {
        private volatile String token;
        private volatile long expiresAtMs;

        public AnonymousToken(String token, long expiresAtMs) {
            this.token = token;
            this.expiresAtMs = expiresAtMs;
        }

        public String getToken() {
            return token;
        }

        public void set(String token, long expiresAtMs) {
            this.token = token;
            this.expiresAtMs = expiresAtMs;
        }

        /** Fails when the token is missing or out of date. */
        public void checkToken() {
            if (token == null || token.isEmpty() || (expiresAtMs > 0 && System.currentTimeMillis() >= expiresAtMs)) {
                throw new IllegalStateException("anonymous token is missing or expired");
            }
        }
    }
}
