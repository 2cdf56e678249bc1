/*
 * Holds what billing tasks share: a fixed pool of three threads, a Handler on the main looper that
 * posts results back, and the HTTP client and config that ProductsFetchTask reads.
 */
package app.billing3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import http.HttpClient;

public final class BillingExecutors {

    public final ExecutorService executor = Executors.newFixedThreadPool(3);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final HttpClient httpClient;
    public final games.my.mrgs.internal.ModuleMarker billingConfig;

    public BillingExecutors(HttpClient httpClient, games.my.mrgs.internal.ModuleMarker billingConfig) {
        this.httpClient = httpClient;
        this.billingConfig = billingConfig;
    }
}
