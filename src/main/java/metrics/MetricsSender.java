/*
 * Buffers metric events in shared preferences and sends them in batches. Recorders call
 * flushIfNeeded after each stored event, and it flushes when five or more events wait or the
 * interval has passed. flushEvents moves all stored events out under the storage lock, then queues
 * one JSON POST to the metrics endpoint for this app. One lazily created instance is shared
 * through getInstance.
 */
package metrics;

import android.content.Context;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.api.MediaType;
import games.my.mrgs.internal.api.Method;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.TransferManager;
import games.my.mrgs.internal.ServiceConfig;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.device.DeviceIds;
import app.tornerio.core.MrgsUtils;
import http.ApiCache;
import http.HttpRequests;
import http.RequestBody;

public final class MetricsSender {

    // region Constants
    public static final int FLUSH_INTERVAL_SECONDS = (int) TimeUnit.MINUTES.toSeconds(5);
    public static volatile MetricsSender instance;
    // endregion

    // region Properties
    public volatile long lastFlushTime = 0;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final MetricsStorage storage;
    // endregion

    // region Constructor
    public MetricsSender(final Context context) {
        this.storage = new MetricsStorage(context);
    }
    // endregion

    // region Public API
    public static void reportDeviceInfo() throws IllegalStateException {
        final ApiCache api = TransferManager.apiCache;

        // Fails with IllegalStateException before any device lookup when apiCache is unset.
        if(api == null) {
            throw new IllegalStateException("MRGService wasn't initialized");
        }

        // A missing current user is sent as an empty string.
        final String user = MRGSUsers.getInstance().getCurrentUserIdOptional().orElse("");

        MRGSDevice.getInstance().getOpenUDID(new DeviceInfoCallback(api, user,
                MRGSDevice.getInstance().getCountry(),
                DeviceIds.getAdvertisingId(),
                DeviceIds.getInstanceId(),
                ((MRGServiceImpl) MRGService.getInstance()).getDeviceId()));
    }

    public static MetricsSender getInstance() {
        // Double-checked locking: instance is volatile, so a thread that skips the lock still sees
        // a fully built sender, and the second check inside the lock stops two threads from each
        // creating one.
        MetricsSender obj = instance;

        if(obj == null) {
            synchronized (MetricsSender.class) {
                if((obj = instance) == null) {
                    obj = new MetricsSender(MRGService.getAppContext());
                    instance = obj;
                }
            }
        }
        return obj;
    }

    public final void flushEvents() {
        // Returns before touching lastFlushTime, so while the service is uninitialized the next
        // flushIfNeeded call tries again.
        if (!MRGService.getInstance().isInitialized()) {
            return;
        }

        // Stamped before reading, so the interval restarts even when nothing is stored.
        lastFlushTime = MrgsUtils.currentUnixTime();
        final MetricsStorage storage = this.storage;
        final ArrayList<MetricEvent> arrayList = new ArrayList<>();

        synchronized (storage) {
            final String json = storage.context.getSharedPreferences("mrgs_metric_event_storage", Context.MODE_PRIVATE)
                    .getString("events", "[]");
            JSONArray array;
            try {
                array = new JSONArray(json);
            } catch (JSONException e) {
                array = new JSONArray();
            }

            // An element that is not an object is logged and skipped; the rest are still read.
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    MetricEvent metricEvent = new MetricEvent(jsonObject);
                    arrayList.add(metricEvent);
                } catch (JSONException e2) {

                    MRGSLog.vp("MRGSMetrics readAndClear failed, cause: " + e2);
                }
            }

            // Clearing inside the same lock means an event appended at the same time waits and
            // lands after the clear, instead of being wiped unsent.
            storage.context.getSharedPreferences("mrgs_metric_event_storage", Context.MODE_PRIVATE)
                    .edit()
                    .putString("events", null)
                    .putInt("count", 0)
                    .apply();
        }

        if (arrayList.size() > 0) {
            final ApiCache api = TransferManager.apiCache;
            api.getClass();

            final JSONArray events = new JSONArray();
            for (MetricEvent metricEvent : arrayList) {
                try {
                    events.put(metricEvent.toJson());
                } catch (JSONException e) {
                    MRGSLog.error("MRGServiceApi#metrics, exception: " + e);
                }
            }

            if (events.length() > 0) {
                final HttpRequests.Builder requestBuilder = new HttpRequests.Builder();
                api.config.getClass();
                // The {app_id} placeholder is replaced with the cache's app id.
                requestBuilder.url("https://metrics.example/api/{app_id}/event/metrics/add/".replace("{app_id}", api.appId));
                final RequestBody body = HttpRequests.BodyFactory.create(MediaType.APPLICATION_JSON, events.toString());
                requestBuilder.method(Method.POST, body);
                requestBuilder.sendSafely = true;
                TransferManager.addToSendingBuffer(requestBuilder.build());
            } else {
                MRGSLog.error("MRGServiceApi#metrics, wasn't sent, because events size is 0: ");
            }
        }
    }

    public synchronized final void flushIfNeeded() {
        final MetricsStorage storage = this.storage;
        int count;
        synchronized (storage) {
            count = storage.context.getSharedPreferences("mrgs_metric_event_storage", Context.MODE_PRIVATE)
                    .getInt("count", 0);
        }
        // Flushes when at least five events are stored or the interval has elapsed. For example,
        // with the last flush at 1000 and the time now 1200, three stored events wait, while a
        // fifth event or a time of 1300 triggers a flush.
        if (count >= 5 || MrgsUtils.currentUnixTime() >= lastFlushTime + FLUSH_INTERVAL_SECONDS) {
            flushEvents();
        }
    }
    // endregion

}
