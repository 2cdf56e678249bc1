package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The SDK's threads: one background pool for work and the main looper for results.
 */
public final class BackgroundExecutor {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "MRGSBackground");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A single-thread executor for OpenUDID look-ups, made on first use by its caller. */
    public static ExecutorService executor;

    private BackgroundExecutor() {
    }

    /** Runs the task on a background thread. */
    public static void execute(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void runInBackground(Runnable task) {
        execute(task);
    }

    public static Future<?> submit(Runnable task) {
        return BACKGROUND.submit(task);
    }

    /** Runs the task on the main thread, later. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void dispatch(Runnable task) {
        post(task);
    }

    /** Runs the task on the main thread: now when already there, else later. */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
