package games.my.mrgs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import games.my.mrgs.internal.IntentCallbacks;
import games.my.mrgs.internal.MRGServiceImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the install referrer (utm_* parameters) until the SDK has sent it, and hands it to the tracking module.
 */
public class MRGSBroadcastReceiver extends BroadcastReceiver {
    private static final String PREFS = "MRGSReferralParams";
    private static final String REMOVED = "_mrgs_removed";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent != null ? intent.getStringExtra("referrer") : null;
        if (referrer == null || referrer.isEmpty()) {
            return;
        }
        Uri uri = Uri.parse("?" + referrer);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (String name : uri.getQueryParameterNames()) {
            editor.putString(name, uri.getQueryParameter(name));
        }
        editor.apply();
        // The tracking module takes the same referrer (the tracker's campaign receiver).
        IntentCallbacks tracking = ((MRGServiceImpl) MRGService.getInstance()).dispatcher.mobTracking;
        if (tracking != null) {
            tracking.onIntentEvent(context, intent);
        }
    }

    /** The stored referral parameters; empty when none were received. */
    public static Map<String, String> retrieveReferralParams() {
        Map<String, String> result = new HashMap<>();
        Context context = MRGService.getAppContext();
        if (context == null) {
            return result;
        }
        for (Map.Entry<String, ?> entry : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getAll().entrySet()) {
            result.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return result;
    }

    /** Marks the parameters as sent, so they are not sent again. */
    public static void removeReferralParams() {
        Context context = MRGService.getAppContext();
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().putString(REMOVED, "1").apply();
        }
    }

    /** Records the utm source that came from the vendor app. */
    public static void onVendorReceive(Context context, String utmSource) {
        MRGSLog.d("MRGSBroadcastReceiver.onVendorReceive: " + utmSource);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("utm_source_vendor", utmSource).apply();
    }
}
