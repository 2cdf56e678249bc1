/*
 * Resolves the tracker id once, lazily, through a nested holder class whose static block runs on
 * its first use.
 */
package ads;

import android.text.TextUtils;

import com.my.tracker.MyTracker;

import logging.Logger2;

public final class MyTrackerHelper extends ParamStore {

    public static final class TrackerIdHolder {
        public static final String trackerId;

        static {
            String idOrNull = null;
            try {
                idOrNull = MyTracker.getTrackerConfig().getId();
                // An empty id is turned into null and logged.
                if (TextUtils.isEmpty(idOrNull)) {
                    idOrNull = null;
                    Logger2.log("MyTrackerHelper: myTracker id is empty");
                }
            } catch (Throwable th) {
                androidx.compose.material.FailureLogger.log(th,
                        new StringBuilder("MyTrackerHelper: error occurred while working with myTracker, "));
                idOrNull = null;
            }
            trackerId = idOrNull;
        }
    }

}
