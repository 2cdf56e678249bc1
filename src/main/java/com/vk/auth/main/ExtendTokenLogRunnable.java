/*
 * Completion action that writes one fixed debug line through the shared logger when the extended
 * hash send completes.
 */
package com.vk.auth.main;

import com.vk.superapp.core.utils.VKCLogger;

import func.ThrowingRunnable;

public final class ExtendTokenLogRunnable implements ThrowingRunnable {
    @Override
    public final void run() {
        VKCLogger.INSTANCE.debug("[VkExtendTokenManager] sending extended hash completed successfully");
    }
}
