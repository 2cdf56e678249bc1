package com.my.tracker.personalize;

import com.my.tracker.obfuscated.EventEnrichmentCallback;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.tracker.EventTracker;
import games.my.mrgs.utils.optional.Consumer;

import java.util.Map;

import org.json.JSONObject;

/**
 * MRGSTracker.trackEvent(name, params) on the background executor: the params (without the
 * "mrgs_endpoint" routing key) and the event name become one event for the resolved endpoint,
 * enriched with the device fields and then queued.
 */
public final class TrackEventRunnable implements Runnable {
    public final EventTracker tracker;
    public final String endpoint;
    public final String name;
    public final Map<String, Object> params;

    public TrackEventRunnable(EventTracker tracker, String endpoint, String name, Map<String, Object> params) {
        this.tracker = tracker;
        this.endpoint = endpoint;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (!"mrgs_endpoint".equals(entry.getKey())) {
                        json.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
                    }
                }
            }
            json.put("eventName", name);
            MRGSDevice.getInstance().getOpenUDID(new EventEnrichmentCallback(json,
                    (Consumer<JSONObject>) event -> tracker.enqueue(endpoint, event)));
        } catch (Exception e) {
            MRGSLog.error("MRGSTracker trackEvent(" + name + ") failed, cause: " + e);
        }
    }
}
