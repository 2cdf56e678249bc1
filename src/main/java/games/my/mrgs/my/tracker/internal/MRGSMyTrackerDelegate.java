/*
 * Forwards every tracker call unchanged to whatever object is held in `tracker`, so callers can
 * use this one instance while the real behaviour is chosen by what that field holds. Until
 * something replaces the field, every call reaches the stub created in the instance initializer.
 */
package games.my.mrgs.my.tracker.internal;

import android.app.Activity;
import android.content.Context;

import games.my.mrgs.my.tracker.MRGSMyTracker;
import games.my.mrgs.utils.optional.Consumer;

import java.util.Map;

public final class MRGSMyTrackerDelegate extends MRGSMyTracker {

    /**
     * Public and non-final so the target can be swapped after construction; every overridden
     * method reads it at call time, so a replacement takes effect for the next call with no
     * further wiring.
     */
    public MRGSMyTracker tracker;

    {
        // Runs before any constructor body, so the field is never null on a freshly created
        // delegate.
        tracker = new MRGSMyTrackerStub();
    }

    @Override
    public void trackEvent(String eventName, Map<String, String> params) {
        tracker.trackEvent(eventName, params);
    }

    @Override
    public void getInstanceId(Context context, Consumer<String> callback) {
        tracker.getInstanceId(context, callback);
    }

    @Override
    public void setAttributionListener(final MRGSMyTrackerAttributionListener listener) {
        tracker.setAttributionListener(listener);
    }

    @Override
    public void setBufferingPeriod(int seconds) {
        tracker.setBufferingPeriod(seconds);
    }

    @Override
    public void setForcingPeriod(int seconds) {
        tracker.setForcingPeriod(seconds);
    }

    @Override
    public void setLaunchTimeout(int seconds) {
        tracker.setLaunchTimeout(seconds);
    }

    @Override
    public void setMyTrackerListener(final MRGSMyTrackerListener l) {
        tracker.setMyTrackerListener(l);
    }

    @Override
    public void trackLaunchManually(Activity activity) {
        tracker.trackLaunchManually(activity);
    }

    @Override
    public void flush() {
        tracker.flush();
    }

    @Override
    public void trackPurchaseEvent(String skuDetails, String purchase, String dataSignature) {
        tracker.trackPurchaseEvent(skuDetails, purchase, dataSignature);
    }

    @Override
    public void trackLoginEvent() {
        tracker.trackLoginEvent();
    }

    @Override
    public void trackRegistrationEvent() {
        tracker.trackRegistrationEvent();
    }

    @Override
    public void trackLoginEvent(Map<String, String> params) {
        tracker.trackLoginEvent(params);
    }

    @Override
    public void trackRegistrationEvent(Map<String, String> params) {
        tracker.trackRegistrationEvent(params);
    }

}
