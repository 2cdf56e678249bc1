package com.vk.superapp.browser.internal.bridges.js.features;

/** A feature that a browser component adds to the JS bridge (BrowserRegistry.addJsFeature). */
public interface JsBridgeFeature {
}
