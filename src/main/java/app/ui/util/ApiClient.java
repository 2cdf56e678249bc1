package app.ui.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Merged static helpers. post: runs a task on the main thread, after the current one (the GMA adapter's
 * ad loads, scar/gma/GmaScarAdapter).
 */
public final class ApiClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ApiClient() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
