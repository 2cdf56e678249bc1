/*
 * Runs as a background task that either restores stored statistics events or hands the sending off
 * to the shared executor, depending on the session flag and the global event filter. Nothing
 * happens when no event storage is set, and any error is logged rather than thrown.
 */
package app.stat;

import android.util.Log;

import com.vk.stat.Stat;
import com.vk.stat.storage.EventStorage;

import java.util.concurrent.ExecutorService;

import eventfilter.EventFilter;

public final class RestoreEventsTask implements Runnable {
    public final boolean flushAll;
    public final boolean sessionCheck;

    /**
     * Takes sessionCheck first and flushAll second, the reverse of the order in which they are
     * passed on to restore and SendEventsTask.
     */
    public RestoreEventsTask(boolean sessionCheck, boolean flushAll) {
        this.sessionCheck = sessionCheck;
        this.flushAll = flushAll;
    }

    @Override
    public final void run() {
        boolean sessionCheck = this.sessionCheck;
        boolean flushAll = this.flushAll;
        try {
            if (Stat.eventStorage != null) {
                boolean storageAllowed = false;
                // Restore happens only when sessionCheck is set and a filter exists and matches; a
                // null filter counts as no match.
                if (sessionCheck) {
                    EventFilter eventFilter = Stat.eventFilter;
                    if (eventFilter != null ? eventFilter.matches() : false) {
                        storageAllowed = true;
                    }
                }
                if (storageAllowed) {
                    EventStorage eventStorage = Stat.eventStorage;
                    if (eventStorage != null) {
                        eventStorage.restore(flushAll, sessionCheck);
                    }
                } else {
                    Stat stat = Stat.INSTANCE;
                    ExecutorService executorService = Stat.executor.getValue();

                    executorService.execute(new SendEventsTask(stat, flushAll, sessionCheck));
                }
            }
        } catch (Throwable th) {
            Log.e("Stat", "restore events error=" + th);
        }
    }
}
