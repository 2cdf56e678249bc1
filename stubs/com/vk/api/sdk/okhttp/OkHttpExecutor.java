// Stand-in for the outside API client SDK (not served): sends calls over OkHttp.
// Setting: the system property "api.base.url" (e.g. http://127.0.0.1:8080) sends every request to that
// base instead of the URL's own scheme, host and port (path and query kept; the original host goes in
// the X-Original-Host header), so runs and tests reach the stand-in server.
package com.vk.api.sdk.okhttp;

import android.net.Uri;

import com.vk.api.sdk.VKApiConfig;
import com.vk.api.sdk.c_2;
import com.vk.api.sdk.f_2;
import com.vk.api.sdk.l_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpExecutor {
    public static final String BASE_URL_PROPERTY = "api.base.url";

    public final g_2 a;
    private volatile List<c_2> credentials = Collections.emptyList();
    /** The access token of the first account, or null. */
    public final Lazy<String> d = new Lazy<String>() {
        @Override
        public String getValue() {
            return token();
        }

        @Override
        public boolean isInitialized() {
            return true;
        }
    };

    public OkHttpExecutor(g_2 config) {
        this.a = config;
    }

    /** A token set for the mini-app SDK's calls (SuperappApiRegistry.setAccessToken); null = the account's. */
    public volatile String f;

    /** The current token, read anew on each call. */
    public String token() {
        if (f != null) return f;
        List<c_2> list = credentials;
        return list.isEmpty() ? null : list.get(0).c;
    }

    public c_2 account() {
        List<c_2> list = credentials;
        return list.isEmpty() ? null : list.get(0);
    }

    /** Sets the signed-in accounts (the first one signs calls). */
    public void h(List<c_2> accounts) {
        List<c_2> valid = new ArrayList<>();
        for (c_2 item : accounts) {
            if (item != null && item.c != null && !item.c.isEmpty()) {
                valid.add(item);
            }
        }
        credentials = Collections.unmodifiableList(valid);
    }

    /** Whether the token needs no refresh: none is set, or it has no lifetime. */
    public boolean f() {
        c_2 first = account();
        return first == null || first.b <= 0;
    }

    public OkHttpClient client() {
        VKApiConfig config = a.a;
        return config.f != null ? config.f.a() : DEFAULT_CLIENT;
    }

    /** Runs a request. */
    public Response c(Request request) throws IOException {
        return client().newCall(route(request)).execute();
    }

    /** The body text of a response, closing it. */
    public String g(Response response) throws IOException {
        try (ResponseBody body = response.body()) {
            return body == null ? null : body.string();
        }
    }

    /** Sends an API method call as a form POST to https://HOST/method/NAME and gives the answer text. */
    public String b(h_2 call, String captchaSid, String captchaKey) throws IOException {
        VKApiConfig config = a.a;
        String path = call.f != null ? call.f : "method";
        String url = "https://" + config.host() + "/" + path + "/" + call.b;
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : call.d.entrySet()) {
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        if (!call.d.containsKey("v")) {
            form.add("v", call.c.isEmpty() ? config.e : call.c);
        }
        if (!call.d.containsKey("lang")) {
            form.add("lang", config.d());
        }
        if (!call.d.containsKey("device_id") && !config.d.getValue().isEmpty()) {
            form.add("device_id", config.d.getValue());
        }
        String token = token();
        if (token != null && !call.d.containsKey("access_token")) {
            form.add("access_token", token);
        }
        if (call.a != null) {
            form.add("session_id", call.a);
        }
        if (captchaSid != null && captchaKey != null) {
            form.add("captcha_sid", captchaSid);
            form.add("captcha_key", captchaKey);
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = c(request)) {
            return g(response);
        }
    }

    /** Sends a POST to a full URL (form or multipart) and gives the answer text. */
    public String e(l_2 call, f_2 progress) throws IOException {
        RequestBody body;
        if (call.b) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : call.c.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof String) {
                    multipart.addFormDataPart(entry.getKey(), (String) value);
                } else if (value != null) {
                    byte[] bytes = readFile(value);
                    multipart.addFormDataPart(entry.getKey(), entry.getKey(),
                            RequestBody.create(bytes, MediaType.get("application/octet-stream")));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : call.c.entrySet()) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            body = form.build();
        }
        OkHttpClient client = client();
        if (call.e > 0) {
            client = client.newBuilder().callTimeout(call.e, TimeUnit.MILLISECONDS).build();
        }
        Request request = route(new Request.Builder().url(call.a).post(body).build());
        try (Response response = client.newCall(request).execute()) {
            long length = body.contentLength();
            if (progress != null) {
                progress.a(length, length);
            }
            return g(response);
        }
    }

    /** Points a request at the base URL set by the property, if any. */
    public static Request route(Request request) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty() || request.header("X-Original-Host") != null) {
            return request;
        }
        HttpUrl target = HttpUrl.get(base);
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return request.newBuilder().url(url).header("X-Original-Host", request.url().host()).build();
    }

    private static byte[] readFile(Object part) throws IOException {
        Uri uri = part instanceof Uri ? (Uri) part : null;
        if (uri == null) {
            for (Class<?> type = part.getClass(); type != null && uri == null; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (Uri.class.isAssignableFrom(field.getType())) {
                        try {
                            field.setAccessible(true);
                            uri = (Uri) field.get(part);
                        } catch (IllegalAccessException e) {
                            throw new IOException(e);
                        }
                        break;
                    }
                }
            }
        }
        String path = uri != null ? uri.getPath() : String.valueOf(part);
        try (InputStream in = new java.io.FileInputStream(new File(path))) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient();
}
