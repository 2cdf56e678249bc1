// Stand-in for the MyTracker analytics SDK (not served by any registry): records what it is given
// (events, ids, settings) in memory and sends nothing.
package com.my.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.my.tracker.miniapps.MiniAppEvent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class MyTracker {
    /** Told of the install's attribution (deep link). */
    public interface AttributionListener {
        void onReceiveAttribution(MyTrackerAttribution attribution);
    }

    /** One recorded call. */
    public static final class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = params == null ? Collections.<String, String>emptyMap() : new HashMap<>(params);
        }

        @Override
        public String toString() {
            return name + params;
        }
    }

    private static final MyTrackerParams PARAMS = new MyTrackerParams();
    private static final MyTrackerConfig CONFIG = new MyTrackerConfig();
    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private static volatile String instanceId;
    private static volatile boolean debugMode;
    private static volatile AttributionListener attributionListener;

    private MyTracker() {
    }

    public static void initTracker(String trackerId, Application application) {
        CONFIG.id = trackerId;
        record("init", Collections.singletonMap("id", trackerId));
    }

    public static MyTrackerParams getTrackerParams() {
        return PARAMS;
    }

    public static MyTrackerConfig getTrackerConfig() {
        return CONFIG;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setAttributionListener(AttributionListener listener) {
        attributionListener = listener;
    }

    public static AttributionListener getAttributionListener() {
        return attributionListener;
    }

    /** A stable id of this install. */
    public static synchronized String getInstanceId(Context context) {
        // The id is made afresh in each process and never saved, unlike the MyTracker SDK, where
        // it stays the same across launches.
        if (instanceId == null) {
            instanceId = UUID.randomUUID().toString();
        }
        return instanceId;
    }

    public static void trackEvent(String name) {
        record(name, null);
    }

    public static void trackEvent(String name, Map<String, String> params) {
        record(name, params);
    }

    public static void trackLoginEvent(String userId, String vkConnectId, Map<String, String> params) {
        record("login:" + userId, params);
    }

    public static void trackRegistrationEvent(String userId, String vkConnectId, Map<String, String> params) {
        record("registration:" + userId, params);
    }

    /**
     * Keeps only purchaseData; skuDetails and dataSignature, which the MyTracker SDK sends with
     * the purchase, are ignored here.
     */
    public static void trackPurchaseEvent(JSONObject skuDetails, JSONObject purchaseData, String dataSignature) {
        record("purchase", Collections.singletonMap("purchase", String.valueOf(purchaseData)));
    }

    public static void trackMiniAppEvent(MiniAppEvent event) {
        record("miniapp:" + event.type, event.params());
    }

    public static void trackLaunchManually(Activity activity) {
        record("launch", null);
    }

    /**
     * Does nothing, as no event ever leaves this stub; in the MyTracker SDK flush sends the
     * buffered events at once.
     */
    public static void flush() {
    }

    /** What was recorded, oldest first. */
    public static List<Event> getRecordedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    private static void record(String name, Map<String, String> params) {
        EVENTS.add(new Event(name, params));
    }
}
