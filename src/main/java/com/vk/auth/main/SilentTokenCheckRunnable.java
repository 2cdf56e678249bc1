/*
 * Runnable that reads the current user and stored token from VkClientAuthLib and, when both checks
 * pass, subscribes a fixed handler to an auth config load.
 */
package com.vk.auth.main;

import com.vk.core.extensions.RxExtensions;

import lang.Lazy;
import tokens.TokenInfo;

public final class SilentTokenCheckRunnable implements Runnable {
    // Reloads the auth config when no user is loaded yet and the stored token has not expired.
    @Override
    public final void run() {
        Lazy lazy = VkClientAuthLib.lazyProvider;
        if (VkClientAuthLib.getCurrentUserInfo() == null) {
            TokenInfo it = VkClientAuthLib.syncAndGetAuthData();
            boolean notExpired = false;
            // A null token leaves notExpired false, so no load starts.
            if (it != null) {
                int expiresInSec = it.expiresInSec;
                // Expired means a positive lifetime whose end has passed. For example, a token
                // created at 1,000,000 ms with 60 s ends at 1,060,000 ms and counts as expired
                // from then on. A lifetime of 0 or less never counts as expired.
                if (!(expiresInSec > 0 && it.createdMs + expiresInSec * 1000L <= System.currentTimeMillis())) {
                    notExpired = true;
                }
            }
            if (notExpired) {
                VkClientAuthLib.getAuthModel().getClass();
                RxExtensions.subscribeWith(VkClientAuthModel.loadAuthConfig(), VkClientAuthLib$sakfunf.instance);
            }
        }
    }
}
