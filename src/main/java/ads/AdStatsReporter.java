/*
 * Builds and sends error reports for an ad slot, stamping each with the slot id, tracking id and
 * settings id, and checks point values read from a JSON object.
 */
package ads;

import android.content.Context;

import media.MediaItem;

import org.json.JSONObject;

public final class AdStatsReporter {

    public final AdSettings2 settings;
    public final AdSlot adSlot;
    public final com.my.target.r0_2 sender;
    public final Context context;

    public String trackingId;
    /**
     * Reports go out only while this stays true; sendErrorReport returns at once otherwise.
     */
    public boolean enabled = true;

    public AdStatsReporter(AdSettings2 settings, AdSlot adSlot, Context context) {
        this.settings = settings;
        this.adSlot = adSlot;
        this.context = context;
        sender = new com.my.target.r0_2(settings, adSlot, context);
    }

    public final void sendErrorReport(String type, String description) {
        if (!enabled) {
            return;
        }
        String id = settings.id;
        StatEvent event = new StatEvent(type);
        event.description = description;
        event.slotId = adSlot.slotId;
        event.trackingId = trackingId;
        // A null settings id falls back to fallbackId.
        event.id = id == null ? settings.fallbackId : id;
        event.send(context);
    }

    public final void validatePoints(JSONObject jSONObject, AdListenerRegistry<MediaItem> timePoints) {
        AdSettings2 settings = this.settings;

        // The check runs only when the settings hold no non-negative point yet. A JSON point of
        // -1.5 sends a Bad value report, while 0 or a missing key sends nothing.
        if (settings.point < 0.0f && jSONObject.has("point")) {
            float point = (float) jSONObject.optDouble("point");
            if (point < 0) {
                sendErrorReport("Bad value", "Wrong value " +  point + " for point");
            }
        }

        if (settings.pointP < 0.0f && jSONObject.has("pointP")) {
            float pointP = (float) jSONObject.optDouble("pointP");
            if (pointP < 0) {
                sendErrorReport("Bad value", "Wrong value " + pointP + " for pointP");
            }
        }
    }

}
