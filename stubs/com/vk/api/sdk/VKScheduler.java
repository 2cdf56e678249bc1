// Stand-in for the outside API client SDK (not served): runs work on the main thread.
package com.vk.api.sdk;

import android.os.Handler;
import android.os.Looper;

public final class VKScheduler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private VKScheduler() {
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
