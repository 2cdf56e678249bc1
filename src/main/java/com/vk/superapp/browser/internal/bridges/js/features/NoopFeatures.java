/*
 * Exposes one shared instance of the empty Noop class.
 */
package com.vk.superapp.browser.internal.bridges.js.features;

public final class NoopFeatures {

    public static final Noop NOOP = new Noop();

    public static final class Noop {
    }

}
