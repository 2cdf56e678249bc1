/*
 * A no-op MRGSMyTracker: each of its fourteen overrides logs the calling function and then that
 * MyTracker wasn't initialized, and does nothing else.
 */
package games.my.mrgs.my.tracker.internal;

import android.app.Activity;
import android.content.Context;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.my.tracker.MRGSMyTracker;
import games.my.mrgs.utils.optional.Consumer;

import java.util.Map;

public final class MRGSMyTrackerStub extends MRGSMyTracker {

    /**
     * Shared by every override, so each call to the stub leaves the same debug line.
     */
    public static void logNotInitialized() {
        MRGSLog.d("MyTracker wasn't initialized.");
    }

    @Override
    public final void trackRegistrationEvent(Map<String, String> params) {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public final void trackRegistrationEvent() {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public final void trackLoginEvent(Map<String, String> params) {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public final void trackLoginEvent() {
        MRGSLog.function();
        logNotInitialized();
    }

    /**
     * Nothing is stored, so a purchase tracked here is not kept for later sending.
     */
    @Override
    public final void trackPurchaseEvent(String price, String currency, String purchaseId) {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public final void trackEvent(String s, Map<String, String> map) {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public final void trackLaunchManually(Activity activity) {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public final void flush() {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public final void setLaunchTimeout(int timeout) {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public final void setBufferingPeriod(int seconds) {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public final void setForcingPeriod(int seconds) {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public final void getInstanceId(Context mContext, Consumer<String> listener) {
        // The consumer is never called, so a caller waiting for an instance id gets no answer.
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public final void setAttributionListener(MRGSMyTrackerAttributionListener trackerListener) {
        // The listener is not stored, so no deep link can reach it through the stub.
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public final void setMyTrackerListener(MRGSMyTrackerListener trackerListener) {
        // The listener is not kept, so onInitComplete is never called for it.
        MRGSLog.function();
        logNotInitialized();
    }
}
