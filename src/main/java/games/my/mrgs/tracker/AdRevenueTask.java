/*
 * Turns one ad-revenue report into a tracker event. It first runs any pending dispatcher work,
 * then resolves the endpoint for "mrgs_ad_revenue_event" and stops with a log message when m_2.h
 * is true for the endpoint or for any of the three string fields. Otherwise it builds the JSON
 * payload. The payload is not queued directly: it goes with a consumer into an
 * EventEnrichmentCallback given to the device's getOpenUDID, and the consumer passes the final
 * JSON to tracker.enqueue with the resolved endpoint.
 */
package games.my.mrgs.tracker;

import androidx.compose.foundation.text.m_2;

import com.my.tracker.obfuscated.EventEnrichmentCallback;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.utils.optional.Consumer;

import lifecycle.PendingWork;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRevenueTask implements Runnable {

    public final EventTracker tracker;
    public final String monetizationNetwork;
    public final String mediationNetwork;
    public final String currencyCode;
    public final double revenue;
    /**
     * Raw map from the caller; run() only reads it and removes known keys from a HashMap copy, so
     * the caller's map is left unchanged.
     */
    public final Map customParams;

    public AdRevenueTask(EventTracker tracker,
                         String monetizationNetwork,
                         String mediationNetwork,
                         String currencyCode,
                         double revenue,
                         Map customParams) {
        this.tracker = tracker;
        this.monetizationNetwork = monetizationNetwork;
        this.mediationNetwork = mediationNetwork;
        this.currencyCode = currencyCode;
        this.revenue = revenue;
        this.customParams = customParams;
    }

    @Override
    public final void run() {
        final EventTracker t0 = tracker;
        MRGServiceImpl impl = (MRGServiceImpl) MRGService.getInstance();
        PendingWork pendingWork = impl.dispatcher.pendingWork;
        // Pending dispatcher work, when present, runs before anything else, so it has finished
        // before the endpoint is resolved.
        if (pendingWork != null) {
            pendingWork.execute();
        }
        final String eventName = "mrgs_ad_revenue_event";
        final String endpoint = t0.resolveEndpoint(eventName, null);
        if (m_2.h(endpoint)) {
            MRGSLog.d("MRGSTracker trackAdRevenue failed, cause no endpoint. Skipping.");
            return;
        }
        // The checks run in a fixed order and stop at the first failure, so only one cause is
        // logged and nothing is queued.
        if (m_2.h(monetizationNetwork)) {
            MRGSLog.d("MRGSTracker trackAdRevenue failed, cause: monetizationNetwork cannot be null or empty.");
            return;
        }
        if (m_2.h(mediationNetwork)) {
            MRGSLog.d("MRGSTracker trackAdRevenue failed, cause: mediationNetwork cannot be null or empty.");
            return;
        }
        if (m_2.h(currencyCode)) {
            MRGSLog.d("MRGSTracker trackAdRevenue failed, cause: currencyCode cannot be null or empty.");
            return;
        }
        try {
            final JSONObject rawCustomParams = new JSONObject();
            String networkKey = "monetizationNetwork";
            rawCustomParams.put(networkKey, monetizationNetwork);
            rawCustomParams.put("mediationNetwork", mediationNetwork);
            rawCustomParams.put("eventRevenueCurrency", currencyCode);
            // A NaN or infinite revenue makes put throw JSONException; the catch below logs it and
            // the event is dropped.
            rawCustomParams.put("eventRevenue", revenue);
            if (customParams != null && !customParams.isEmpty()) {
                // Known keys become event fields, the rest is sent as a JSON string.
                Map remaining = new HashMap(customParams);
                // Example: {"auction_id":"a1","ad_type":"banner","level":3} adds auctionId "a1"
                // and adType "banner", and customParams becomes the string {"level":3}. A known
                // key that is missing or null adds nothing, because putOpt skips null values.
                rawCustomParams.putOpt("auctionId", remaining.remove("auction_id"));
                rawCustomParams.putOpt("adUnit", remaining.remove("ad_unit"));
                rawCustomParams.putOpt("adType", remaining.remove("ad_type"));
                rawCustomParams.putOpt("adUnitName", remaining.remove("ad_unit_name"));
                if (!remaining.isEmpty()) {
                    rawCustomParams.put("customParams", (new JSONObject(remaining)).toString());
                }
            }
            Consumer<JSONObject> consumer = json -> tracker.enqueue(endpoint, json);
            EventEnrichmentCallback callback = new EventEnrichmentCallback(rawCustomParams, consumer);
            // enqueue is called only from the consumer, which this method hands to the callback.
            MRGSDevice.getInstance().getOpenUDID(callback);
        } catch (JSONException e) {
            MRGSLog.error("MRGSTracker trackAdRevenue failed failed, cause: " + e);
        }
    }
}
