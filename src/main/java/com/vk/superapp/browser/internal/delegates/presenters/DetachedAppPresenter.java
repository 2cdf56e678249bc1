/*
 * Presents a standalone page launch that has no catalogue app behind it. Most answers come
 * straight from the page launch data. App-only queries such as trust, launchability and the group
 * id return fixed false or null values. The loaded URL serves as both the title and the built URL,
 * and the entry point is fixed to UNKNOWN.
 */
package com.vk.superapp.browser.internal.delegates.presenters;

import com.vk.superapp.api.dto.app.WebApiApplication;
import com.vk.superapp.browser.internal.utils.analytics.MiniAppEntryPoint;

import java.util.Map;

import navigation.AppLocation;

import superapp.browser.state.AppLaunchState;

public final class DetachedAppPresenter implements AppPresenter {

    public final MiniAppEntryPoint entryPoint =  MiniAppEntryPoint.UNKNOWN;

    public final AppLaunchState.PageLaunch data;

    public AppLocation location;

    public DetachedAppPresenter(AppLaunchState.PageLaunch data) {
        this.data = data;
    }

    @Override
    public final boolean isLaunchable() {
        return false;
    }

    @Override
    public final boolean isTrusted() {
        return false;
    }

    @Override
    public final boolean isOffline() {
        // The offline answer is taken from the data's shouldAppendVkUiQueries flag.
        return data.shouldAppendVkUiQueries;
    }

    @Override
    public final MiniAppEntryPoint getEntryPoint() {
        return entryPoint;
    }

    @Override
    public final Long getGroupId() {
        return null;
    }

    @Override
    public final String getTitle() {
        // The title is the raw URL to load, so it can be null.
        return data.urlToLoad;
    }

    @Override
    public final long getAppId() {
        return data.appId;
    }

    @Override
    public final AppLaunchState getData() {
        return data;
    }

    @Override
    public final AppLocation getLocation() {
        return location;
    }

    @Override
    public final Map<String, String> getLaunchParams() {
        // The launch parameters are the headers map from the launch data.
        return data.headers;
    }

    @Override
    public final WebApiApplication getApp() {
        // A null app tells callers there is no WebApiApplication for this launch.
        return null;
    }

    @Override
    public final String buildUrl() {
        String baseUrl = data.urlToLoad;
        // A null URL becomes "", so callers always get a non-null string.
        return baseUrl == null ? "" : baseUrl;
    }

    @Override
    public final boolean isSecure() {
        // The secure answer is taken from the data's isVkUi flag.
        return data.isVkUi;
    }

    @Override
    public final void setLocation(AppLocation location) {
        this.location = location;
    }

    /** Made once per launch. */
    public final String sessionId = java.util.UUID.randomUUID().toString();

    @Override
    public final String getSessionId() {
        return sessionId;
    }
}
