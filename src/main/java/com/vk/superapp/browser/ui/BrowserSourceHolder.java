package com.vk.superapp.browser.ui;

import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge;

import kotlin.jvm.functions.Function0;

public final class BrowserSourceHolder {
    public final Function0<JsVkBrowserCoreBridge> sourceProvider;

    public BrowserSourceHolder(Function0<? extends JsVkBrowserCoreBridge> sourceProvider) {
        // Unchecked cast, but every value the provider yields is still a JsVkBrowserCoreBridge.
        this.sourceProvider = (Function0<JsVkBrowserCoreBridge>) sourceProvider;
    }

}
