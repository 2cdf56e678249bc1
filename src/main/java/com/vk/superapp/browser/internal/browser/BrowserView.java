/*
 * Contract for a mini-app browser backed by a WebView. It reports the app id and state store,
 * covers lifecycle through pause, resume, restoreState and destroy, and handles navigation, back
 * presses, and loading or reloading URLs. Most methods carry traffic to the page: they send method
 * results, data or errors keyed by JsApiMethodType, fire named events and post messages. It also
 * receives intents, activity results and ad display requests from the host.
 */
package com.vk.superapp.browser.internal.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.vk.superapp.api.dto.ad.AdvertisementType;
import com.vk.superapp.api.dto.app.WebAdConfig;
import com.vk.superapp.browser.internal.bridges.JsApiEvent;
import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.browser.ui.LayoutReadyListener;
import com.vk.superapp.browser.ui.VkBrowserView.AddToFavoritesHandler;
import com.vk.superapp.core.errors.VkAppsErrors;
import com.vk.superapp.js.bridge.events.EventNames;

import events.EventPayload;
import events.EventSubscriber;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONObject;

import adinfo.AdUserData;

import state.BrowserStateStore;

public interface BrowserView {
    String getAppId();

    String getMethodName(JsApiMethodType jsApiMethodType);

    String resolveEventName(EventNames eventNames);

    BrowserStateStore getState();

    boolean handleBackPress(boolean allowMinimize);

    boolean handleNavigation(AddToFavoritesHandler addToFavoritesHandler, boolean openExternal);

    void pause();

    void resume();

    boolean tryGoBack(boolean fromHardwareButton);

    void restoreState(Bundle savedInstanceState);

    boolean isLoaded();

    void loadUrl(String url);

    void reload();

    void attachContext(Context context);

    /**
     * Builds the WebView inside the given container, receiving the saved state bundle and a
     * LayoutReadyListener.
     */
    WebView createWebView(FrameLayout container, Bundle savedInstanceState, LayoutReadyListener listener);

    void destroy();

    void fireEvent(String eventName, JSONObject data);

    void sendMethodData(JsApiMethodType fromMethod, JSONObject data);

    void sendMethodError(JsApiMethodType fromMethod, Throwable throwable);

    void sendMethodResult(JsApiMethodType fromMethod, JSONObject data);

    void sendEventObject(EventNames eventName, EventPayload data);

    void sendApiEvent(JsApiEvent event, JSONObject data);

    void dispatchEvent(JsApiEvent event, JSONObject data);

    void postMessageToPage(String name, Map data, boolean requiresUserGesture);

    void handleIntent(Intent intent, boolean fromNewIntentOrBackground);

    /**
     * Takes a client error code together with a key and value pair of extra data to send alongside
     * it.
     */
    void sendError(JsApiMethodType fromMethod, VkAppsErrors.Client error, Pair<String, ? extends Object> extra);

    void subscribeEvent(EventNames event, EventSubscriber callback);

    void showAd(AdUserData adData, List<? extends AdvertisementType> adCategories, WebAdConfig webAdConfig);

    void onMethodStarted(JsApiMethodType methodType);

    /**
     * Activity results reach the browser through this request code check and the receiver below,
     * which takes the code, a flag and the result Intent.
     */
    boolean isRequestCodeHandled(int requestCode);

    void onActivityResultReceived(int requestCode, boolean extra, Intent data);
}
