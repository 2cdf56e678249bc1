/*
 * Presents a full catalogue app launch to the browser. Most answers are read from the launch
 * data's app object. The location set through setLocation feeds the hash part of the URL built in
 * buildUrl. A session id is made once for each presenter.
 */
package com.vk.superapp.browser.internal.delegates.presenters;

import androidx.compose.foundation.StringConcat;

import com.vk.api.sdk.ApiConfig;
import com.vk.superapp.api.dto.app.WebApiApplication;
import com.vk.superapp.browser.internal.utils.analytics.MiniAppEntryPoint;

import java.util.Map;

import kotlin.text.StringsKt;

import navigation.AppLocation;

import strings.StringBuilderAppender;

import superapp.browser.state.AppLaunchState;

public final class AppDataPresenter implements AppPresenter {

    public AppLaunchState.AppLaunch data;

    public AppLocation location;

    public AppDataPresenter(AppLaunchState.AppLaunch data) {
        this.data = data;
    }

    @Override
    public final boolean isLaunchable() {
        return data.app.isLaunchable();
    }

    @Override
    public final boolean isTrusted() {
        return data.app.getTrusted();
    }

    @Override
    public final boolean isOffline() {
        // Always false, since a catalogue app here is never treated as offline.
        return false;
    }

    @Override
    public final MiniAppEntryPoint getEntryPoint() {
        return data.entryPoint;
    }

    @Override
    public final Long getGroupId() {
        // The group id returned here is the launch data's dialogId field.
        return data.dialogId;
    }

    @Override
    public final String getTitle() {
        return data.app.getTitle();
    }

    @Override
    public final long getAppId() {
        return data.app.getId();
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
        // Always null, because this presenter supplies no extra launch parameters.
        return null;
    }

    @Override
    public final WebApiApplication getApp() {
        return data.app;
    }

    @Override
    public final String buildUrl() {
        WebApiApplication mApp = data.app;
        // A version of 0 adds no suffix; version 5 adds "_5".
        String appVersionPostfix = mApp.getVersion() != 0L ? "_" + mApp.getVersion() : "";

        String mLocation = location != null ? location.hash : null;
        // A null location, null hash or blank hash adds nothing; otherwise the hash gets a "#" in
        // front.
        String appLocationPostfix = mLocation == null || StringsKt.isBlank(mLocation)
                ? "" : StringConcat.concat("#", mLocation);

        String baseUrl = "https://" + ApiConfig.domain + "/app" + mApp.getId();
        baseUrl = StringBuilderAppender.appendAndBuild(new StringBuilder(baseUrl), appVersionPostfix, appLocationPostfix);
        return baseUrl;
    }

    @Override
    public final boolean isSecure() {
        // Always false for this presenter.
        return false;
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
