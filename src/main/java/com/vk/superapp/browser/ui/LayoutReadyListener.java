package com.vk.superapp.browser.ui;

import android.widget.FrameLayout;

/**
 * Only stores the layout and view; no listener methods are overridden here.
 */
public final class LayoutReadyListener implements VkBrowserView.BrowserViewListener {
    public final FrameLayout layout;
    public final VkBrowserView view;

    public LayoutReadyListener(FrameLayout layout, VkBrowserView view) {
        this.layout = layout;
        this.view = view;
    }
}
