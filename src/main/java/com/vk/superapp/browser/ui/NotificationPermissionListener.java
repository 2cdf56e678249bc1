/*
 * Turns the notification permission dialog's answers into bridge results and analytics events.
 * Deny and cancel take the same path: they report USER_DENIED for ALLOW_NOTIFICATIONS and log
 * "deny". Allow enables notifications on the view and logs "allow". Analytics comes from the
 * browser view on each call and may be absent.
 */
package com.vk.superapp.browser.ui;

import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.browser.internal.utils.analytics.VkAppsAnalytics;
import com.vk.superapp.core.errors.VkAppsErrors;

import dialogconfig.PermissionDialogConfig;

public final class NotificationPermissionListener implements PermissionDialogConfig.Listener {
    public final VkBrowserView view;

    public NotificationPermissionListener(VkBrowserView view) {
        this.view = view;
    }

    @Override
    public final void onDenied() {
        VkBrowserView view = this.view;
        view.bridge.sendError(JsApiMethodType.ALLOW_NOTIFICATIONS, VkAppsErrors.Client.USER_DENIED, null);
        VkAppsAnalytics analytics = view.browserView.getAnalytics();
        // With no analytics object the event is skipped, but the bridge result has already been
        // sent.
        if (analytics != null) {
            analytics.trackEvent("allow_notifications", "deny");
        }

    }

    @Override
    public final void onAllowed() {
        VkBrowserView view = this.view;
        // Allow sends no bridge error here. Whatever the caller receives comes from
        // allowNotifications.
        view.allowNotifications();
        VkAppsAnalytics analytics = view.browserView.getAnalytics();
        if (analytics != null) {
            analytics.trackEvent("allow_notifications", "allow");
        }

    }

    @Override
    public final void onCancel() {
        VkBrowserView view = this.view;
        // Cancel is treated exactly as a denial, both in the bridge error and in the analytics
        // label.
        view.bridge.sendError(JsApiMethodType.ALLOW_NOTIFICATIONS, VkAppsErrors.Client.USER_DENIED, null);
        VkAppsAnalytics analytics = view.browserView.getAnalytics();
        if (analytics != null) {
            analytics.trackEvent("allow_notifications", "deny");
        }

    }
}
