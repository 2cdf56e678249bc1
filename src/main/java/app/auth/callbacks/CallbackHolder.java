/*
 * Wraps a SatPasswordCallback and exposes it through a final PasswordCallback field.
 */
package app.auth.callbacks;

import com.vk.auth.satauth.SatPasswordCallback;

public final class CallbackHolder {

    public final PasswordCallback callback;

    public CallbackHolder(SatPasswordCallback callback) {
        this.callback =  callback;
    }
}
