// Stand-in for the outside API client SDK (not served): runs API method calls through a chain of links
// (retries, captcha, flood) whose last link sends the call with the OkHttp executor and reads the answer.
package com.vk.api.sdk;

import com.vk.api.sdk.chain.b_2;
import com.vk.api.sdk.chain.c_2;
import com.vk.api.sdk.chain.d_2;
import com.vk.api.sdk.exceptions.VKApiExecutionException;
import com.vk.api.sdk.exceptions.VKApiIllegalResponseException;
import com.vk.api.sdk.okhttp.OkHttpExecutor;
import com.vk.api.sdk.okhttp.g_2;
import com.vk.api.sdk.okhttp.h_2;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;

public class VKApiManager {
    /** Asks the user for the text of a captcha image; null when cancelled. */
    public interface CaptchaHandler {
        String a(String imageUrl);
    }

    public final VKApiConfig a;
    /** Captcha handler, or null. */
    public volatile CaptchaHandler d;
    /** Told when the API refuses the user's credentials, or null. */
    public volatile com.vk.api.sdk.d_2 apiInitLock;
    /** The token-refresh handler that the app installs, or a lazy null. */
    public volatile Lazy<Object> h = LazyKt.lazyOf(null);
    private final Lazy<OkHttpExecutor> executor;

    public VKApiManager(VKApiConfig config) {
        this.a = config;
        this.executor = LazyKt.lazy(() -> new OkHttpExecutor(new g_2(config)));
    }

    public VKApiConfig getConfig() {
        return a;
    }

    /** The executor that sends calls. */
    public OkHttpExecutor d() {
        return executor.getValue();
    }

    /** The last link: sends the call and parses the answer, throwing the API's error. */
    public <T> c_2<T> a(n_2 call, e_2<T> parser) {
        final VKApiManager manager = this;
        return new c_2<T>(this) {
            @Override
            public T a(b_2 args) throws Exception {
                h_2 request = new h_2.a_2().c(call).b();
                String text = manager.d().b(request, args.a, args.b);
                return manager.parse(text, call.c, parser);
            }
        };
    }

    /** Wraps the last link in the usual links: network retries, then captcha and flood handling. */
    public <T> c_2<T> f(n_2 call, c_2<? extends T> chain) {
        c_2<T> result = new d_2<>(call.f, this, chain);
        if (call.f > 0) {
            result = new com.vk.api.sdk.chain.l_2<>(this, call.f, result, d);
        }
        return result;
    }

    /** Runs a chain from its outermost link; an error that outlives every link (a token refresh too) is reported. */
    public static <T> T c(c_2<? extends T> chain) throws Exception {
        try {
            return chain.a(new b_2());
        } catch (VKApiExecutionException e) {
            chain.a_5.onError(e);
            throw e;
        }
    }

    /** POSTs to a full URL (an upload or a service page) and parses the answer. */
    public <T> T b(l_2 call, f_2 progress, e_2<T> parser) throws Exception {
        Exception last = null;
        for (int attempt = 0; attempt <= call.d; attempt++) {
            try {
                String text = d().e(call, progress);
                return parse(text, call.a, parser);
            } catch (java.io.IOException e) {
                last = e;
            } catch (VKApiExecutionException e) {
                onError(e);
                throw e;
            }
        }
        throw last;
    }

    /** Reads an answer: an "error" object becomes the API's exception, anything else goes to the parser. */
    public <T> T parse(String text, String method, e_2<T> parser) throws Exception {
        if (text == null) {
            throw new VKApiIllegalResponseException("empty answer of " + method);
        }
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            throw new VKApiIllegalResponseException(e);
        }
        JSONObject error = json.optJSONObject("error");
        if (error != null) {
            throw VKApiExecutionException.parse(error, method);
        }
        return parser == null ? null : parser.a(json);
    }

    /** Tells the credentials listener when the user's token is refused (signed out: the default user id). */
    private void onError(VKApiExecutionException e) {
        com.vk.api.sdk.d_2 listener = apiInitLock;
        if (e.y() && listener != null) {
            com.vk.api.sdk.c_2 account = d().account();
            listener.a(e.b(), e.p(), account != null ? account.a_5 : com.vk.dto.common.id.UserId.DEFAULT);
        }
    }
}
