/*
 * Persists pending v2 requests as one JSON array file and rebuilds them from it. save writes each
 * request's url, method name and retry flag, plus the body's media type name and Base64 bytes when
 * there is a body. loadAll reads them back in the same order. Both methods lock the same instance,
 * so a load on it never runs during a save.
 */
package http;

import android.util.Base64;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.internal.api.MediaType;
import games.my.mrgs.internal.api.Method;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import storage.FileUtils;

/**
 * Keeps the v2 requests not yet sent in one file of the SDK's folder, so that they are sent after a
 * restart.
 */
public final class PayloadStore {
    static final String FILE_NAME = "MRGSTransferManagerV2.json";

    /**
     * The file name is appended with no separator, so any separator has to come from the storage
     * dir string itself.
     */
    private String path() {
        return FileUtils.getStorageDir() + FILE_NAME;
    }

    /** Replaces what is stored with these requests. */
    public synchronized void save(List<?> requests) throws Exception {
        JSONArray array = new JSONArray();
        for (Object item : requests) {
            // Each item must be an HttpRequests; any other type throws before the file is written,
            // so the old content stays.
            HttpRequests request = (HttpRequests) item;
            JSONObject json = new JSONObject();
            json.put("url", request.url.toString());
            json.put("method", request.method.name());
            json.put("retryable", request.retryable);
            // A request without a body stores no mediaType or body key, for example
            // {"url":"…","method":"GET","retryable":false}.
            if (request.body != null) {
                json.put("mediaType", request.body.mediaType().name());
                json.put("body", Base64.encodeToString(request.body.bytes(), Base64.NO_WRAP));
            }
            array.put(json);
        }
        FileUtils.writeBytes(path(), array.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The stored requests, oldest first; none when nothing is stored or the file is unreadable. */
    public synchronized List<HttpRequests> loadAll() {
        List<HttpRequests> requests = new ArrayList<>();
        byte[] data = FileUtils.readBytes(path());
        if (data == null || data.length == 0) {
            return requests;
        }
        try {
            JSONArray array = new JSONArray(new String(data, StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                HttpRequests.Body body = null;
                if (json.has("body")) {
                    byte[] content = Base64.decode(json.getString("body"), Base64.NO_WRAP);
                    body = new BodyBytes(MediaType.valueOf(json.getString("mediaType")), content, 0, content.length);
                }
                // A missing retryable key reads as false through optBoolean.
                requests.add(new HttpRequests(new URL(json.getString("url")), Method.valueOf(json.getString("method")),
                        body, json.optBoolean("retryable")));
            }
        } catch (Exception e) {
            // A bad entry ends the read, and the requests parsed before it are still returned.
            MRGSLog.error("PayloadStore can not read stored requests", e);
        }
        return requests;
    }
}
