/*
 * Callable that asks MRGSDevice for the OpenUDID through an OpenUdidCallback bound to this object,
 * then blocks the caller until ready is set and returns openUdid.
 */
package app.device;

import app.bridge.OpenUdidCallback;

import games.my.mrgs.MRGSDevice;

import java.util.concurrent.Callable;

public final class OpenUdidCallable implements Callable {
    public volatile boolean ready = false;
    public volatile String openUdid;
    public volatile boolean requested = false;

    @Override
    public final Object call() throws Exception {
        // The requested flag means that later calls wait on the first request instead of sending
        // another one.
        if (!this.requested) {
            this.requested = true;

            MRGSDevice.getInstance().getOpenUDID(new OpenUdidCallback(this));
        }

        // Checks the volatile flag every 100 ms; if the thread is interrupted, Thread.sleep throws
        // InterruptedException out of call.
        while (!this.ready) {
            Thread.sleep(100L);
        }

        return this.openUdid;
    }
}
