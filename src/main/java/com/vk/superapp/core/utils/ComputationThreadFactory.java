/*
 * Thread factory that gives every new thread the same name, SAK_computation_, with no counter.
 */
package com.vk.superapp.core.utils;

import java.util.concurrent.ThreadFactory;

public final class ComputationThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "SAK_computation_");
    }
}
