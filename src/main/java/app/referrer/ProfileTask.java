package app.referrer;

import com.my.tracker.obfuscated.EventEnrichmentCallback;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.tracker.EventTracker;
import games.my.mrgs.tracker.MRGSTrackerUserProfile;
import games.my.mrgs.utils.optional.Consumer;

import org.json.JSONObject;

/**
 * One Runnable for several jobs, chosen by kind (target and argument are cast by kind).
 * Kind 3: MRGSTracker.trackUserProfile on the background executor: the profile as one event for
 * the user profile endpoint, enriched with the device fields and then queued.
 */
public final class ProfileTask implements Runnable {
    static final String PROFILE_ENDPOINT = "/event/userProfile/";

    public final int kind;
    public final Object target;
    public final Object argument;

    public ProfileTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind == 3) {
            EventTracker tracker = (EventTracker) target;
            MRGSTrackerUserProfile profile = (MRGSTrackerUserProfile) argument;
            try {
                JSONObject json = profile.toJson();
                MRGSDevice.getInstance().getOpenUDID(new EventEnrichmentCallback(json,
                        (Consumer<JSONObject>) event -> tracker.enqueue(PROFILE_ENDPOINT, event)));
            } catch (Exception e) {
                MRGSLog.error("MRGSTracker trackUserProfile failed, cause: " + e);
            }
        } else {
            throw new IllegalArgumentException("ProfileTask kind " + kind + " is not built in");
        }
    }
}
