package mrgs;

import android.app.Activity;
import android.util.Log;

import games.my.mrgs.internal.a0_2;

public final class DeferredListener extends CallbackHub {

    public Listener listener;

    public Activity pendingActivity;

    /**
     * A start that arrived before any listener is replayed once here, then cleared so it is never
     * sent twice.
     */
    public void attachListener(final a0_2 listener) {
        this.listener = listener;
        if (this.pendingActivity != null) {
            Log.v("c", "sendMissedEvents() with activity: " + this.pendingActivity);
            ((a0_2) this.listener).a(this.pendingActivity);
            this.pendingActivity = null;
        }
    }

}
