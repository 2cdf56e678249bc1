/*
 * Adapter between the generic Consumer that the OpenUDID retriever delivers to and the SDK's
 * device callback: accept forwards the identifier unchanged to result.
 */
package games.my.mrgs.internal;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.utils.optional.Consumer;

/**
 * Hands a resolved OpenUDID to an {@link MRGSDevice.CallbackOpenUDID}.
 */
public final class OpenUdidResultConsumer implements Consumer<String> {
    public final MRGSDevice.CallbackOpenUDID callback;

    public OpenUdidResultConsumer(MRGSDevice.CallbackOpenUDID callback) {
        this.callback = callback;
    }

    @Override
    public void accept(String openUDID) {
        callback.result(openUDID);
    }
}
