/*
 * Bundles a silent-auth handler, silent-auth info, auth meta info and a CompositeDisposable for
 * use as a token-extension listener. All four fields are set once in the constructor and never
 * reassigned. The getters expose them under different names: getSilentAuthHandler, getAuthMetaInfo
 * and getLoginContext.
 */
package com.vk.auth.ui.fastlogin;

import com.vk.auth.main.VkAuthMetaInfo;
import com.vk.auth.main.SilentTokenExtender;
import com.vk.silentauth.SilentAuthInfo;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class FastLoginAuthCallback implements SilentTokenExtender.ExtendTokenListener {
    public final SilentAuthInfo silentAuthInfo;
    public final VkSilentAuthHandler handler;
    public final VkAuthMetaInfo metaInfo;
    /**
     * Despite its name, holds the CompositeDisposable passed in as authResultCallback.
     */
    public final CompositeDisposable callback;

    public FastLoginAuthCallback(VkSilentAuthHandler vkSilentAuthHandler, SilentAuthInfo silentAuthInfo, VkAuthMetaInfo vkAuthMetaInfo, CompositeDisposable authResultCallback) {
        this.silentAuthInfo = silentAuthInfo;
        this.handler = vkSilentAuthHandler;
        this.metaInfo = vkAuthMetaInfo;
        this.callback = authResultCallback;
    }

    /** The fields under the names the token extension reads them by. */
    public VkSilentAuthHandler getSilentAuthHandler() {
        return handler;
    }

    public VkAuthMetaInfo getAuthMetaInfo() {
        return metaInfo;
    }

    /**
     * Returns the same CompositeDisposable stored in callback, not a separate context object.
     */
    public CompositeDisposable getLoginContext() {
        return callback;
    }
}
