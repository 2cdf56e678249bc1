/*
 * Buffers tracker events per endpoint path and POSTs them as JSON arrays whose size is kept under
 * a byte limit. sendEvent passes an event through EventEnrichmentCallback and then to enqueue.
 * enqueue drops events over 131070 UTF-8 bytes, adds slashes to the endpoint key, appends the
 * event to that endpoint's list and calls maybeFlush. maybeFlush calls flushPending when that list
 * reaches 20 events or a minute has passed since lastFlushTime. Once MRGService is initialised,
 * flushPending sends each non-empty list through sendBatches and clears it. All queue access locks
 * on pendingByEndpoint.
 */
package games.my.mrgs.tracker;

import androidx.compose.foundation.text.m_2;

import com.my.tracker.obfuscated.EventEnrichmentCallback;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.TransferManager;
import games.my.mrgs.internal.api.MediaType;
import games.my.mrgs.internal.api.Method;
import games.my.mrgs.utils.optional.Consumer;

import app.tornerio.core.MrgsUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import http.ApiCache;
import http.HttpRequests;
import http.RequestBody;

import executor.BackgroundExecutor;

public final class EventTracker {
    /**
     * Volatile so the double-checked locking in getInstance does not hand another thread a partly
     * built instance.
     */
    public static volatile EventTracker instance;

    /**
     * Sixty; maybeFlush adds it to lastFlushTime, so both are in the units of
     * MrgsUtils.currentUnixTime.
     */
    public static final int FLUSH_INTERVAL_SECONDS =
            (int) TimeUnit.MINUTES.toSeconds(1);

    /**
     * Maps a normalised endpoint path such as "/event/stat/" to the list of events waiting for it;
     * its monitor guards both the map and the lists.
     */
    public final HashMap pendingByEndpoint = new HashMap();

    /**
     * Event name to relative endpoint path, filled in the constructor and read by resolveEndpoint.
     */
    public final HashMap endpoints = new HashMap();

    public final HashMap stash = new HashMap();

    /**
     * Time of the last flushPending call that got past the initialisation check; starting at 0
     * makes the first maybeFlush flush.
     */
    public long lastFlushTime = 0L;

    public EventTracker() {
        endpoints.put("mrgs_chat_message", "event/chat/add/");
        endpoints.put(
                "mrgs_agreement_accepted", "event/agreementAcceptance/");
        endpoints.put("mrgs_recsys_event", "event/recsys/ingame/");
        endpoints.put("mrgs_ad_revenue_event", "event/adRevenue/");
        endpoints.put(
                "mrgs_ad_loaded_revenue_event", "event/loadedAdRevenue/");
        endpoints.put("advertising_tracking_error", "event/stat/");
    }

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }

        return instance;
    }

    /**
     * Returns without touching lastFlushTime while MRGService is not initialised, so the timed
     * check in maybeFlush keeps firing on each enqueue until a flush runs. Otherwise it resets the
     * timer even when nothing is pending, then sends every non-empty list.
     */
    public void flushPending() {
        MRGSLog.function();

        if (!MRGService.getInstance().isInitialized()) {
            return;
        }

        synchronized (pendingByEndpoint) {
            lastFlushTime = MrgsUtils.currentUnixTime();
            if (pendingByEndpoint.values().isEmpty()) {
                return;
            }

            Set entries = pendingByEndpoint.entrySet();
            for (Object entry : entries) {
                Map.Entry entry_ = (Map.Entry)entry;
                List v = (List)entry_.getValue();
                String k = (String)entry_.getKey();
                if (!v.isEmpty()) {
                    sendBatches(k, v);
                    // Clearing after sendBatches does not lose events, because sendBatches has
                    // already copied them into its own JSON arrays before returning; the emptied
                    // list stays in the map and is reused.
                    v.clear();
                }
            }
        }
    }

    /**
     * Flushes every endpoint, not only the list passed in, when that list holds 20 or more events
     * or the interval has elapsed: with lastFlushTime 1000 and an interval of 60, a call at 1060
     * flushes because 1060 >= 1060. enqueue calls this while holding the pendingByEndpoint lock,
     * and flushPending takes that lock again, which Java monitors allow.
     */
    public synchronized void maybeFlush(List<JSONObject> events) {
        if (((events != null) && events.size() >= 20)
            || MrgsUtils.currentUnixTime() >= lastFlushTime
            + FLUSH_INTERVAL_SECONDS) {
            flushPending();
        }
    }

    /**
     * Names in endpoints get their fixed path. "mrgs_custom_endpoint" with non-null extra returns
     * the "mrgs_endpoint" value, or null when that value is absent or not a String. Every other
     * name, and "mrgs_custom_endpoint" with null extra, falls back to "event/custom/add/".
     */
    public String resolveEndpoint(String eventName, Map<String, Object> extra) {
        if (endpoints.containsKey(eventName)) {
            String k = eventName;
            return (String)endpoints.get(k);
        }

        if (eventName.equals("mrgs_custom_endpoint") && extra != null) {
            Object endpoint = extra.get("mrgs_endpoint");
            if (endpoint instanceof String) {
                return (String)endpoint;
            }
            return null;
        }

        return "event/custom/add/";
    }

    public void enqueue(String name, JSONObject event) {
        boolean ok = true;

        try {
            int size = event.toString().getBytes(Charset.forName("utf-8")).length;
            // 131070 is the byte limit for the UTF-8 form of one event; oversized events and
            // events that fail to serialise are logged and never queued.
            if (size > 131070) {
                ok = false;
                MRGSLog.vp(
                        "MRGSTracker trackEvent, couldn't send event," +
                                " case event size over 128kb"
                );
                MRGSLog.vp(
                        "MRGSTracker trackEvent, didn't send event: " + event);
            }
        } catch (Throwable e) {
            ok = false;
            MRGSLog.vp(
                    "MRGSTracker trackEvent, couldn't send event,"
                    + " cause: " + e
            );
        }

        if (ok) {
            synchronized (pendingByEndpoint) {
                String k = name;
                // When m_2.h(name) is false, k gets a leading and a trailing slash if missing, so
                // "event/stat" and "/event/stat/" share the key "/event/stat/"; the checks test
                // name while the appends go to k.
                if (!m_2.h(name)) {
                    if (!name.startsWith("/")) {
                        k = "/" + name;
                    }
                    if (!name.endsWith("/")) {
                        k += "/";
                    }
                }
                List<JSONObject> pending = (List<JSONObject>) pendingByEndpoint.get(k);
                if (pending == null) {
                    pending = new ArrayList<>();
                    pendingByEndpoint.put(k, pending);
                }
                pending.add(event);
                maybeFlush(pending);
            }
        }
    }

    /**
     * Takes the tracker explicitly. The endpoint is read before enrichment and captured by the
     * Consumer, which enqueues whatever JSONObject the EventEnrichmentCallback hands it. A
     * JSONException from toJson is logged and the event is dropped.
     */
    public static void sendEvent(EventTracker _this, MRGSTrackerEvent event) {
        try {
            String endpoint = event.endpoint;
            JSONObject json = event.toJson();
            EventEnrichmentCallback cb = new EventEnrichmentCallback(
                    json,
                    (Consumer<JSONObject>) (x) -> _this.enqueue(endpoint, x)
            );
            MRGSDevice.getInstance().getOpenUDID(cb);
        } catch (JSONException e) {
            MRGSLog.error("MRGSTracker trackEvent(MRGSTrackerEvent) failed, cause: " + e);

        }
    }

    /**
     * Only the three strings are checked with m_2.h; the first one that fails is logged and
     * nothing is sent. grossRevenue and params go unchecked to AdRevenueTask, which runs on
     * BackgroundExecutor.
     */
    public void trackAdRevenue(
            final String monetizationNetwork,
            final String mediationNetwork,
            final double grossRevenue,
            final String currency,
            final Map params) {
        if (m_2.h(monetizationNetwork)) {
            MRGSLog.d("MRGSTracker trackAdRevenue failed, cause: monetizationNetwork cannot be null or empty.");
            return;
        }
        if (m_2.h(mediationNetwork)) {
            MRGSLog.d("MRGSTracker trackAdRevenue failed, cause: mediationNetwork cannot be null or empty.");
            return;
        }
        if (m_2.h(currency)) {
            MRGSLog.d("MRGSTracker trackAdRevenue failed, cause: currencyCode cannot be null or empty.");
            return;
        }

        BackgroundExecutor.execute(new AdRevenueTask(this, monetizationNetwork,
                mediationNetwork, currency, grossRevenue, params));
    }

    /**
     * Splits events into batches whose UTF-8 byte total plus item count stays within 131070, then
     * POSTs each batch as one JSON array.
     */
    public static void sendBatches(String endpoint, List events) {
        ArrayList batchList = new ArrayList();
        List currentBatch = new ArrayList();
        batchList.add(currentBatch);

        // Running byte count of the current batch; the item count is added on top for the array separators
        int sizeInBytes = 0;
        for (JSONObject batchItem : (List<JSONObject>) events) {
            try {
                int nextSize = batchItem.toString()
                        .getBytes(Charset.forName("utf-8")).length;
                sizeInBytes += nextSize;
                // Example: items of 70000 and then 61070 bytes give 131070 + 1 > 131070 on the
                // second item, so it starts a new batch and the count resets to 61070. If the
                // first item alone is over the limit, the initial batch stays empty and is skipped
                // with a log further down.
                if (currentBatch.size() + sizeInBytes > 131070) {
                    currentBatch = new ArrayList();
                    batchList.add(currentBatch);
                    sizeInBytes = nextSize;
                }
                currentBatch.add(batchItem);
            } catch (Throwable th) {
                MRGSLog.vp("MRGSTracker sendSafety, separate event by limit exception: " + th);
            }
        }

        for (List batch : (ArrayList<List>) batchList) {
            ApiCache api = TransferManager.apiCache;
            JSONArray array = new JSONArray();
            for (JSONObject item : (List<JSONObject>) batch) {
                if (item != null) {
                    array.put(item);
                }
            }
            if (array.length() == 0) {
                MRGSLog.error("MRGServiceApi#customLogs, wasn't sent, because events size is 0: ");
                continue;
            }
            HttpRequests.Builder builder = new HttpRequests.Builder();
            builder.url(("https://mrgs-api.my.games/" + "api/{app_id}/".concat(endpoint == null ? "" : endpoint).replaceAll("/+", "/"))
                    .replace("{app_id}", api.appId));
            RequestBody body = HttpRequests.BodyFactory.create(MediaType.APPLICATION_JSON, array.toString());
            builder.method(Method.POST, body);
            builder.sendSafely = true;
            TransferManager.send(builder.build());
        }
    }
}
