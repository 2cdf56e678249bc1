package app.bridge.errors;

import android.webkit.WebView;

import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.core.errors.VkAppsErrors;

import kotlin.Pair;

import org.json.JSONObject;

/**
 * The side of a JS bridge that answers the page: a method's result or error, sent into the web
 * view that the bridge serves.
 */
public interface BridgeErrorReporter {

    WebView getWebView();

    void sendResult(JsApiMethodType method, String requestId, JSONObject payload);

    void sendError(JsApiMethodType method, VkAppsErrors.Client error, String command, Pair commandId, String commandArgs);
}
