/*
 * Endless worker loop for TransferManager. At start it places stored payloads ahead of anything
 * already buffered, then repeatedly flushes the trackers and sends the buffer while holding
 * TransferManager.lock.
 */
package games.my.mrgs.internal;

import app.tornerio.core.MrgsUtils;

import java.util.concurrent.TimeUnit;

public final class TransferWorkerLoop implements Runnable {

    @Override
    public final void run() {

        synchronized (TransferManager.sendingBuffer) {
            TransferManager.sendingBuffer.addAll(0, TransferManager.payloadStore.loadAll());
        }

        while (true) {
            TransferManager.lock.lock();

            try {
                TransferManager.eventTracker.flushIfNeeded();
                TransferManager.tracker.maybeFlush(null);
                // Sends unless ready is set and 15 or more seconds have passed since lastUpdate.
                // For example, ready with a lastUpdate 20 seconds back skips sending, while not
                // ready always sends.
                if (!TransferManager.ready || TransferManager.ready && MrgsUtils.currentUnixTime() - TransferManager.lastUpdate < 15L) {
                    TransferManager.sendBuffered();
                }

                // The wait releases the lock for up to five seconds. A signal on condition or an
                // interrupt wakes it sooner, and an interrupt triggers a send before the loop
                // continues.
                TransferManager.condition.await(5L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                TransferManager.sendBuffered();
            } finally {
                TransferManager.lock.unlock();
            }
        }
    }
}
