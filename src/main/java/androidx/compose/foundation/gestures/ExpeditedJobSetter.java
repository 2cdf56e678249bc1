/*
 * Marks a job builder as expedited, and the flag passed is always true.
 */
package androidx.compose.foundation.gestures;

import android.app.job.JobInfo;

public final class ExpeditedJobSetter {
    public static void b(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
