package metrics;

import android.content.Context;

/**
 * Callers hold this object's lock around every read and write of the event preferences.
 */
public final class MetricsStorage {

    // region Properties
    public final Context context;
    // endregion

    // region Constructor
    public MetricsStorage(final Context context) {
        this.context = context;
    }
    // endregion

}
