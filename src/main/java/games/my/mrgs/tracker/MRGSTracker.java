/*
 * Static entry points for event tracking. Each one fetches the EventTracker singleton and then
 * either changes its state or hands work to BackgroundExecutor. On invalid input the event and
 * profile methods log and return instead of throwing; trackProfile is the exception and throws on
 * every call. Default event parameters live in the tracker's stash map, which
 * setDefaultEventParameters replaces as a whole.
 */
package games.my.mrgs.tracker;

import androidx.compose.foundation.text.m_2;

import com.my.tracker.personalize.TrackEventRunnable;

import app.tornerio.core.MrgsUtils;

import executor.BackgroundExecutor;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSUsers;

import java.util.HashMap;
import java.util.Map;

import app.referrer.ProfileTask;

public final class MRGSTracker {
    private MRGSTracker() {
    }

    public static void flush() {
        EventTracker.getInstance().flushPending();
    }

    public static void setDefaultEventParameters(Map<String, Object> map) {
        EventTracker eventTracker = EventTracker.getInstance();
        MRGSLog.function();
        StringBuilder sb = new StringBuilder();
        sb.append("Setup default event parameters: ");
        sb.append(map);
        MRGSLog.d(sb.toString());
        HashMap mapStash = eventTracker.stash;
        // Clearing first means keys from earlier calls do not survive, and an empty map leaves no
        // defaults. A null map would throw from putAll after the stash was already cleared.
        mapStash.clear();
        mapStash.putAll(map);
    }

    public static void trackAdRevenue(String str, String str2, double d, String str3) {
        // Same as the five-argument overload, with null as the extra map.
        EventTracker.getInstance().trackAdRevenue(str, str2, d, str3, null);
    }

    @Deprecated
    public static void trackEvent(MRGSTrackerEvent mRGSTrackerEvent) {
        EventTracker eventTracker = EventTracker.getInstance();
        MRGSLog.vp("MRGSTracker trackEvent: " + mRGSTrackerEvent);
        if (mRGSTrackerEvent == null) {
            MRGSLog.d("MRGSTracker trackEvent, failed: event cannot be null");
        } else if (m_2.h(mRGSTrackerEvent.endpoint)) {
            MRGSLog.d("MRGSTracker trackEvent, failed: event's endpoint cannot be null or empty");
        } else {
            // The checked event is captured in the lambda and sent off the calling thread; the
            // caller gets no result or failure back.
            BackgroundExecutor.execute(() -> EventTracker.sendEvent(eventTracker, mRGSTrackerEvent));
        }
    }

    // Always fails with a NullPointerException.
    public static void trackProfile(TrackerConstants trackerConstants) {
        EventTracker.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append("MRGSTracker trackProfile: ");
        sb.append(trackerConstants);
        MRGSLog.d(sb.toString());
        throw new NullPointerException("profile cannot be null");
    }

    @Deprecated
    public static void trackUserProfile(MRGSTrackerUserProfile mRGSTrackerUserProfile) {
        EventTracker eventTracker = EventTracker.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append("MRGSTracker trackUserProfile: ");
        sb.append(mRGSTrackerUserProfile);
        MRGSLog.d(sb.toString());
        if (mRGSTrackerUserProfile == null) {
            MRGSLog.d("MRGSTracker trackUserProfile, failed: profile cannot be null");
            return;
        }
        String currentUserId = MRGSUsers.getInstance().getCurrentUserId();
        // The profile is not sent without an MRGSUsers user id; this is logged and dropped rather
        // than thrown.
        if (m_2.h(currentUserId)) {
            MRGSLog.d("MRGSTracker trackUserProfile, failed: user id wasn't set with MRGSUsers");
            return;
        }
        // The caller's own profile object is changed here, with the user id and the current Unix
        // time, before it is queued.
        mRGSTrackerUserProfile.setUserId(currentUserId);
        mRGSTrackerUserProfile.setUpdateTime(MrgsUtils.currentUnixTime());
        BackgroundExecutor.execute(new ProfileTask(3, eventTracker, mRGSTrackerUserProfile));
    }

    public static void trackAdRevenue(String str, String str2, double d, String str3, Map<String, String> map) {
        EventTracker.getInstance().trackAdRevenue(str, str2, d, str3, map);
    }

    public static void trackEvent(String str, Map<String, Object> map) {
        EventTracker eventTracker = EventTracker.getInstance();
        MRGSLog.d("MRGSTracker trackEvent: " + str);
        // The endpoint comes from the tracker's resolveEndpoint for this name and map. A result
        // that m_2.h flags skips the event with only a debug log.
        String strResolveEndpoint = eventTracker.resolveEndpoint(str, map);
        if (m_2.h(strResolveEndpoint)) {
            MRGSLog.d("Received custom endpoint event with no endpoint. Skipping.");
        } else {
            BackgroundExecutor.execute(new TrackEventRunnable(eventTracker, strResolveEndpoint, str, map));
        }
    }
}
