// Stand-in for the Unity Ads SCAR adapter (not served): runs the adapter's load tasks on the main thread,
// where the ad views are made.
package concurrency;

import android.os.Handler;
import android.os.Looper;

public final class Tasks {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Tasks() {
    }

    public static void execute(Runnable task) {
        MAIN.post(task);
    }
}
