/*
 * Bridges a password result back into SAT login: each result is passed to the host's router as
 * onPasswordLogin.
 */
package com.vk.auth.satauth;

import com.vk.auth.ui.password.askpassword.VkAskPasswordData;
import com.vk.auth.ui.password.askpassword.VkAskPasswordSATLoginData;

import app.auth.callbacks.PasswordCallback;

public final class SatPasswordCallback implements PasswordCallback {
    public final SatAuthenticatorDelegate host;

    public SatPasswordCallback(SatAuthenticatorDelegate satAuthenticatorDelegate) {
        this.host = satAuthenticatorDelegate;
    }

    @Override // app.auth.callbacks.PasswordCallback
    public final void onPasswordResult(VkAskPasswordData data) {
        // The cast expects SAT login data; any other VkAskPasswordData subtype throws
        // ClassCastException at this point.
        this.host.getRouter().onPasswordLogin((VkAskPasswordSATLoginData) data);
    }
}
