/*
 * Receives an OpenUDID string from MRGSDevice and writes it into the OpenUdidCallable held in
 * target, then flags it ready; consume separately checks for a Receiver item.
 */
package app.bridge;

import dispatch.ItemDispatch;
import app.device.OpenUdidCallable;
import games.my.mrgs.MRGSDevice;

public final class OpenUdidCallback implements ItemDispatch.ItemConsumer, MRGSDevice.CallbackOpenUDID {
    /**
     * Must be an OpenUdidCallable by the time result runs, or the cast throws.
     */
    public final Object target;

    public OpenUdidCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public final void consume(Object obj) {
        ((Receiver) obj).getClass();
    }

    @Override // games.my.mrgs.MRGSDevice.CallbackOpenUDID
    public final void result(String str) {
        OpenUdidCallable openUdidCallable = (OpenUdidCallable) this.target;
        // The id is assigned before ready is set, so ready turns true only after openUdid is
        // filled in.
        openUdidCallable.openUdid = str;
        openUdidCallable.ready = true;
    }
}
