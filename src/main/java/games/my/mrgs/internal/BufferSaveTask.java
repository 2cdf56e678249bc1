/*
 * Saves a snapshot of all pending requests, with readyQueue entries first and then sendingBuffer,
 * in one list through payloadStore. Holding the sendingBuffer lock keeps enqueue and sendBuffered
 * from changing the buffer mid-copy; any error is only logged.
 */
package games.my.mrgs.internal;

import android.util.Log;

import java.util.ArrayList;

public final class BufferSaveTask implements Runnable {
    @Override
    public final void run() {
        try {
            synchronized (TransferManager.sendingBuffer) {
                ArrayList batch = new ArrayList<>(TransferManager.sendingBuffer.size() + TransferManager.readyQueue.size());
                batch.addAll(TransferManager.readyQueue);
                batch.addAll(TransferManager.sendingBuffer);
                TransferManager.payloadStore.save(batch);
            }
        } catch (Throwable e) {
            Log.e("MRGService", e.getMessage(), e);
        }
    }
}
