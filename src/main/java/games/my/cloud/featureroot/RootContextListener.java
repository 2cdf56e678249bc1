/*
 * Context-available callback that triggers the root activity's one-time member injection.
 */
package games.my.cloud.featureroot;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class RootContextListener implements OnContextAvailableListener {
    public final RootBaseActivity activity;

    public RootContextListener(RootBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context ignored) {
        // The activity's injected flag is checked and set here, so a second context callback does
        // nothing. The cast requires the activity to be a RootActivity.
        if (!activity.injected) {
            activity.injected = true;
            ((RootActivityInjector)activity.generatedComponent()).inject((RootActivity) activity);
        }
    }
}
