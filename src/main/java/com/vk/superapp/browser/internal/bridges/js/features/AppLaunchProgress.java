package com.vk.superapp.browser.internal.bridges.js.features;

/** The launch state of a mini app, as its browser view reports it (onAppLoaded, onAppLaunched). */
public final class AppLaunchProgress {

    private AppLaunchProgress() {
    }

    /** How far the app got: loaded, or launched and shown. */
    public enum Stage {
        LOADED,
        LAUNCHED
    }
}
