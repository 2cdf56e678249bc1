package lifecycle;

import android.app.Activity;

import mrgs.CallbackHub;

/**
 * Activity lifecycle events the bundled SDK listens to.
 */
public final class LifecycleWatcher {
    private LifecycleWatcher() {
    }

    /** Told when an activity of the app starts. */
    public interface Listener extends CallbackHub.Listener {
        void onStart(Activity activity);
    }
}
