/*
 * Runnable that passes the root activity's current intent back into its own onNewIntent when it
 * runs.
 */
package games.my.cloud.featureroot;

public final class RestartIntentRunnable implements Runnable {

    public final RootActivity activity;

    public RestartIntentRunnable(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // This reuses getIntent as it is at run time, not as it was when this runnable was
        // constructed.
        activity.onNewIntent(activity.getIntent());
    }
}
