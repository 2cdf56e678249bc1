/*
 * Shared thread helpers: an executor that posts to the main looper, two separate single-thread
 * executors, and a main-thread check.
 */
package ads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ThreadUtils2 {

    public static final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            // mainHandler is declared below, but it is read only when a task is posted, after
            // static initialization has finished.
            ThreadUtils2.mainHandler.post(runnable);
        }
    };

    public static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor();
    /**
     * Each executor runs its tasks one at a time in submission order; execute2 uses this one.
     */
    public static final ExecutorService workerExecutor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void execute2(Runnable runnable) {
        workerExecutor.execute(runnable);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
