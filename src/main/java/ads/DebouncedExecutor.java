/*
 * Collects runnables in a weak-keyed map and posts one shared flush task on the main thread,
 * delayed by delayMillis from the moment the first task enters an empty map. Later schedules join
 * the pending batch without restarting the delay. Cancelling the last pending task, or calling
 * close, removes the posted flush.
 */
package ads;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.WeakHashMap;

public final class DebouncedExecutor implements Closeable {
    public static final DebouncedExecutor instance = new DebouncedExecutor(1000);

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final int delayMillis;
    public final WeakHashMap<Runnable, Boolean> pending = new WeakHashMap<>();
    public final androidx.room.s_2 flushTask = new androidx.room.s_2(this, 3);

    public DebouncedExecutor(int delay) {
        this.delayMillis = delay;
    }

    public final void schedule(Runnable task) {
        synchronized (this) {
            int size = pending.size();
            Boolean previous = pending.put(task, Boolean.TRUE);
            // The flush is posted only when the map was empty and the task is new, so at most one
            // is queued. For example, scheduling A and then B within 1000 ms posts a single flush.
            if (previous == null && size == 0) {
                mainHandler.postDelayed(flushTask, (long) delayMillis);
            }
        }
    }

    public final void cancel(Runnable task) {
        synchronized (this) {
            pending.remove(task);
            if (pending.size() == 0) {
                mainHandler.removeCallbacks(flushTask);
            }
        }
    }

    @Override
    public final void close() {
        pending.clear();
        mainHandler.removeCallbacks(flushTask);
    }
}
