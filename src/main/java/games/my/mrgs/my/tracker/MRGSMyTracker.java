/*
 * Public facade for MyTracker event tracking: an abstract API whose shared instance is lazily
 * created as an MRGSMyTrackerDelegate, and the tracker module later places the real tracker inside
 * it. forceCustomUserId writes MyTracker's custom user id directly and clears customUserIdAllowed,
 * which stops the module's init and user-id callbacks from overwriting that id afterwards.
 */
package games.my.mrgs.my.tracker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerParams;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.my.tracker.internal.MRGSMyTrackerDelegate;
import games.my.mrgs.my.tracker.internal.MRGSMyTrackerImpl;
import games.my.mrgs.utils.optional.Consumer;

import java.util.Map;

public abstract class MRGSMyTracker {

    /**
     * Only MRGSMyTrackerDelegate objects are stored here, so callers cast getInstance() to that
     * type to reach its tracker field.
     */
    public static volatile MRGSMyTrackerDelegate instance;
    /**
     * Once forceCustomUserId runs this stays false, so MRGSMyTrackerModule no longer copies the
     * MRGS user id into the custom user id.
     */
    public static boolean customUserIdAllowed = true;

    /**
     * <p>Forces {@code customUserId} value to {@code id} of a user</p>
     * @param id User's identificator
     */
    public static void forceCustomUserId(final String id) {
        try {
            // Cleared before anything that can throw, so the forced id keeps priority even if the
            // rest of this method fails.
            customUserIdAllowed = false;
            Log.v("MRGSMyTracker", "forceCustomUserId: " + id);
            MyTrackerParams trackerParams = MyTracker.getTrackerParams();
            trackerParams.setCustomUserId(id);
            // If the module has not yet published an MRGSMyTrackerImpl, only the parameter is set
            // and no authorizeUser event is sent; the module's later init keeps this id because
            // the flag is false.
            MRGSMyTracker myTracker = ((MRGSMyTrackerDelegate) getInstance()).tracker;
            // Track "authorizeUser" on the implementation
            // after forceCustomUserId was called.
            if (myTracker instanceof MRGSMyTrackerImpl) {
                ((MRGSMyTrackerImpl) myTracker).trackEvent("authorizeUser", null);
                // Flush instantly, because setCustomUserId was done before.
                MyTracker.flush();
                MRGSLog.d("MRGSMyTracker trackAuthorizeUser was called");
            }
        } catch (Throwable t) {
            // Any failure, such as a failed cast or a tracker error, is logged and swallowed.
            Log.e("MRGSMyTracker", "#forceCustomUserId failed", t);
        }
    }

    /**
     * @return the shared MRGSMyTracker instance.
     */
    public static MRGSMyTracker getInstance() {
        MRGSMyTrackerDelegate local = instance;
        // Double-checked locking on a volatile field.
        if (local == null) {
            synchronized (MRGSMyTracker.class) {
                local = instance;
                if (local == null) {
                    // Created at most once; the module later assigns this object's tracker field
                    // rather than replacing the object.
                    instance = local = new MRGSMyTrackerDelegate();
                }
            }
        }
        return local;
    }

    public abstract void trackRegistrationEvent(Map<String, String> params);

    public abstract void trackRegistrationEvent();

    public abstract void trackLoginEvent(Map<String, String> params);

    public abstract void trackLoginEvent();

    public abstract void trackPurchaseEvent(String price, String currency, String productId);

    public abstract void trackEvent(String s, Map<String, String> map);

    public abstract void trackLaunchManually(Activity activity);

    public abstract void flush();

    public abstract void setLaunchTimeout(int timeoutSec);

    public abstract void setBufferingPeriod(int seconds);

    public abstract void setForcingPeriod(int seconds);

    public abstract void getInstanceId(Context mContext, Consumer<String> consumer);

    public abstract void setAttributionListener(MRGSMyTrackerAttributionListener trackerListener);

    public abstract void setMyTrackerListener(MRGSMyTrackerListener trackerListener);

    public interface MRGSMyTrackerAttributionListener {

        /**
         * Callback for processing deep links.
         *
         * @param deepLink deep link string.
         */
        void onDeepLink(String deepLink);
    }

    public interface MRGSMyTrackerListener {

        /**
         * Calls when MyTracker is initialized.
         *
         * @param instance - Instance of MyTracker.
         */
        void onInitComplete(MRGSMyTracker instance);
    }
}
