/*
 * Applies status bar styles from the controller to the browser bridge state, but only when the
 * caller asks for the style to be saved.
 */
package com.vk.superapp.browser.ui;

import com.vk.superapp.browser.internal.cache.WebViewReleaser;

import ui.statusbar.StatusBarController;
import theme.StatusBarStyle;

public final class CacheStateListener implements StatusBarController.StatusBarCallback {
    public final VkBrowserView view;

    public CacheStateListener(VkBrowserView view) {
        this.view = view;
    }

    public final void applyState(StatusBarStyle state, boolean save) {
        // When save is false the style is ignored. The cast throws ClassCastException if the
        // bridge state is not a WebViewReleaser.
        if (save) {
            ((WebViewReleaser) this.view.bridge.getState()).holder.detached = state;
        }

    }
}
