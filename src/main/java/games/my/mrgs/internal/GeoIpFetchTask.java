/*
 * Runs one geo-IP fetch, stores the result on the shared fetcher, then hands the error and the
 * result to every waiting callback. The callback list is swapped out and fetching is reset under
 * the list's lock, so later callers start a fresh fetch. Notification then runs on
 * BackgroundExecutor, outside that lock.
 */
package games.my.mrgs.internal;

import android.util.Pair;

import executor.BackgroundExecutor;

import games.my.mrgs.MRGSError;
import games.my.mrgs.utils.optional.BiConsumer;

import java.util.ArrayList;

public final class GeoIpFetchTask implements Runnable {

    public final GeoIpFetcher fetcher;

    public GeoIpFetchTask(GeoIpFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public final void run() {
        // Attempt 0 means no initial sleep, and fetchGeoIp retries by itself, so exactly one of
        // info.first and info.second is set.
        Pair<GeoIpInfoImpl, MRGSError> info = GeoIpFetcher.fetchGeoIp(0, GeoIpFetcher.TIMEOUT_MILLIS);
        fetcher.geoIpInfo = info.first;

        ArrayList<BiConsumer> copy;
        // Get ready to accept new callbacks, copy old callbacks to call them in background thread
        synchronized (fetcher.callbacks) {
            copy = new ArrayList<>(fetcher.callbacks);
            fetcher.callbacks.clear();
            fetcher.fetching = false;
        }

        GeoIpInfoImpl geoIpInfo = null;

        if (fetcher.geoIpInfo != null) {
            GeoIpInfoImpl origin = fetcher.geoIpInfo;
            // Consumers get a new GeoIpInfoImpl built from the stored one rather than the cached
            // instance, or null when the fetch produced nothing.
            geoIpInfo = new GeoIpInfoImpl(origin);
        }

        Runnable notifyTask = new GeoIpNotifyTask(info.second, geoIpInfo, copy);
        BackgroundExecutor.execute(notifyTask);
    }
}
