/*
 * Performs the same reset as BridgeResetRunnable, a ServiceLocator reset followed by a null access
 * token, but as a ThrowingRunnable.
 */
package com.vk.superapp.browser.internal.bridges.js.features;

import app.ui.util.ServiceLocator;

import func.ThrowingRunnable;

import app.bridge2.SuperappApiRegistry;

public final class FeatureResetRunnable implements ThrowingRunnable {

    @Override
    public final void run() {
        ServiceLocator.reset();
        SuperappApiRegistry.setAccessToken(null);
    }
}
