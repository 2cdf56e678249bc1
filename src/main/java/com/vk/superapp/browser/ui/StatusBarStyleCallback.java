package com.vk.superapp.browser.ui;

import app.ui.model.StatusBarStyle;

/**
 * Told when the status-bar style of a mini app's screen changes (StatusBarController.setCallback);
 * fromTop is true when the page asked for the style itself.
 */
public interface StatusBarStyleCallback {
    void onStyleChanged(StatusBarStyle style, boolean fromTop);
}
