/*
 * Looks up the Activity behind the browser view's context each time getActivity is called, so no
 * Activity reference is kept between calls.
 */
package com.vk.superapp.browser.ui;

import android.app.Activity;

import app.ui.util.CommonUtils;
import com.vk.superapp.browser.internal.ui.shortcats.ActionController;

public final class ActivityProvider implements ActionController.ActionHost {
    public final VkBrowserView view;

    public ActivityProvider(VkBrowserView view) {
        this.view = view;
    }

    public final Activity getActivity() {
        return CommonUtils.findActivity(this.view.context);
    }
}
