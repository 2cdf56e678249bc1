// Stand-in for the outside API client SDK (not served): spaces out calls to a URL that keeps failing
// with an internal error; the delay doubles from the first delay up to the longest one.
package com.vk.api.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenExponentialBackoff {
    private final TokenPrefStore store;
    private final long minDelayMs;
    private final long maxDelayMs;

    public TokenExponentialBackoff(TokenPrefStore store, long minDelayMs, long maxDelayMs) {
        this.store = store;
        this.minDelayMs = minDelayMs;
        this.maxDelayMs = maxDelayMs;
    }

    /** Whether a call to the key must wait (it failed lately). */
    public boolean shouldWait(String key) {
        return System.currentTimeMillis() < store.prefs.getLong(key + ".until", 0L);
    }

    public void onError(String key) {
        long delay = store.prefs.getLong(key + ".delay", 0L);
        delay = delay == 0L ? minDelayMs : Math.min(delay * 2, maxDelayMs);
        store.prefs.edit().putLong(key + ".delay", delay)
                .putLong(key + ".until", System.currentTimeMillis() + delay).apply();
    }

    public void reset(String key) {
        store.prefs.edit().remove(key + ".delay").remove(key + ".until").apply();
    }

    public static class TokenPrefStore {
        final SharedPreferences prefs;

        public TokenPrefStore(Context context) {
            this.prefs = context.getSharedPreferences("api_token_backoff", Context.MODE_PRIVATE);
        }
    }
}
