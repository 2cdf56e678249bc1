package com.vk.auth.satauth;

import com.vk.auth.main.VkClientAuthLib;
import com.vk.silentauth.client.SilentAuthInfoProvider;

import java.util.concurrent.Callable;

import kotlin.Lazy;

public final class SatSilentAuthTask implements Callable {
    public SatSilentAuthTask() {
    }

    // Builds the silent auth info provider for the current auth client.
    @Override // java.util.concurrent.Callable
    public final Object call() {
        Lazy lazy = VkClientAuthLib.lazyProvider;
        // Each call asks the factory again with the current silent auth client; this task keeps no
        // result.
        return SilentAuthInfoProvider.Factory.create(VkClientAuthLib.getSilentAuthClient());
    }
}
