/*
 * Collects close listeners and closes all of them on the main thread. It fails fast when called
 * from any other thread.
 */
package viewmodel.hilt;

import app.ui.util.TransferMessageHandler;

import android.os.Looper;

import listener.CloseListener;

import java.util.HashSet;

import cleanup.CloseableHandler;

public final class CloseableRegistry implements CloseableHandler {
    public final HashSet<CloseListener> closeables = new HashSet<>();

    public CloseableRegistry() {
    }

    public final void close() {
        // The main thread is looked up once and cached.
        if (TransferMessageHandler.mainThread == null) {
            TransferMessageHandler.mainThread = Looper.getMainLooper().getThread();
        }
        // Checked against the cached main thread, so calling close from a background thread throws
        // before any listener runs.
        if (Thread.currentThread() != TransferMessageHandler.mainThread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        for (CloseListener listener : this.closeables) {
            listener.close();
        }
    }
}
