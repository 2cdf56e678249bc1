/*
 * Holds one request's slot key, format and token, together with mutable parameters, a timeout of
 * 10000 by default, statistics, a listener, the last error and a progress value.
 */
package ads;

import java.util.HashMap;

import listener.RequestListener;

public final class RequestConfig {
    public final String slotKey;
    public final String format;
    public final String token;

    public final HashMap<String, String> params = new HashMap<>();
    public int timeoutMs = 10000;
    public final RequestStats stats = new RequestStats();
    public RequestListener listener;
    public String lastError;
    public float progress = 0.0F;

    public RequestConfig(String slotId, String format, String bannerId) {
        this.slotKey = slotId;
        this.format = format;
        this.token = bannerId;
    }
}
