/*
 * When run, resets the ServiceLocator and then clears the registry's access token by setting it to
 * null.
 */
package com.vk.superapp.browser.internal.bridges.js;

import app.ui.util.ServiceLocator;

import app.bridge2.SuperappApiRegistry;

public final class BridgeResetRunnable implements Runnable {

    @Override
    public final void run() {
        ServiceLocator.reset();
        SuperappApiRegistry.setAccessToken(null);
    }
}
