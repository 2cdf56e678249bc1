package games.my.mrgs.internal;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.utils.optional.Consumer;

/**
 * Hands a resolved OpenUDID to an {@link MRGSDevice.CallbackOpenUDID}.
 */
public final class a_2$d implements Consumer<String> {
    public final MRGSDevice.CallbackOpenUDID callback;

    public a_2$d(MRGSDevice.CallbackOpenUDID callback) {
        this.callback = callback;
    }

    @Override
    public void accept(String openUDID) {
        callback.result(openUDID);
    }
}
