/*
 * Holds the activity start listener and replays a start that arrived before any listener was
 * attached.
 */
package mrgs;

import android.app.Activity;
import android.util.Log;

import lifecycle.LifecycleWatcher;

public final class DeferredListener extends CallbackHub {

    public Listener listener;

    public Activity pendingActivity;

    public void attachListener(final LifecycleWatcher.Listener listener) {
        this.listener = listener;
        if (this.pendingActivity != null) {
            Log.v("c", "sendMissedEvents() with activity: " + this.pendingActivity);
            ((LifecycleWatcher.Listener) this.listener).onStart(this.pendingActivity);
            // Clearing the pending activity stops a later attach from replaying the same start
            // again.
            this.pendingActivity = null;
        }
    }

}
