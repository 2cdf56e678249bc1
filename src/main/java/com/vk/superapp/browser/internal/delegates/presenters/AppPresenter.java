package com.vk.superapp.browser.internal.delegates.presenters;

import com.vk.superapp.api.dto.app.WebApiApplication;
import com.vk.superapp.browser.internal.utils.analytics.MiniAppEntryPoint;

import java.util.Map;

import navigation.AppLocation;

import superapp.browser.state.AppLaunchState;

/**
 * Common launch view used by the browser. getApp and getLaunchParams may return null depending on
 * the implementation.
 */
public interface AppPresenter {
    boolean isLaunchable();
    boolean isTrusted();
    boolean isOffline();

    MiniAppEntryPoint getEntryPoint();

    Long getGroupId();

    String getTitle();

    long getAppId();

    AppLaunchState getData();

    AppLocation getLocation();

    Map<String, String> getLaunchParams();

    WebApiApplication getApp();

    String buildUrl();

    boolean isSecure();

    void setLocation(AppLocation location);

    /** The id of this launch of the app, the same for the whole time its screen runs. */
    String getSessionId();
}
