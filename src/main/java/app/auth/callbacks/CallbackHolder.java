package app.auth.callbacks;

import com.vk.auth.satauth.e_2;

public final class CallbackHolder {

    /**
     * Set once in the constructor and never reassigned afterwards, so it can be read directly.
     */
    public final PasswordCallback callback;

    public CallbackHolder(e_2 callback) {
        this.callback =  callback;
    }
}
