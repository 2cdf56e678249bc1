/*
 * Turns activity results into replies on the delegate's JS bridge. Each result first passes this
 * listener to the host view's showAction when both host and view exist. After that, only request
 * code 10051 gets a reply: the card token as an ADD_CARD result on success, or otherwise a
 * USER_DENIED client error.
 */
package com.vk.superapp.browser.internal.bridges.js.features;

import android.app.Activity;
import android.content.Intent;

import app.bridge.errors.JsApiBridge;

import browser.callbacks.ActivityResultListener;

import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.core.errors.VkAppsErrors;

import miniapp.view.MiniAppBrowserView;

import org.json.JSONException;
import org.json.JSONObject;

public final class VkPayActivityResultListener implements ActivityResultListener {

    public final JsVkPayDelegate delegate;

    public VkPayActivityResultListener(JsVkPayDelegate jsVkPayDelegate) {
        delegate = jsVkPayDelegate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MiniAppBrowserView view;
        JsVkPayDelegate jsVkPayDelegate = delegate;
        MiniAppBrowserView.Host host = jsVkPayDelegate.host;
        if (!(host == null || (view = host.getView()) == null)) {
            view.showAction(this);
        }
        // Result of the add-card screen
        if (requestCode == 10051) {
            JSONObject result = new JSONObject();
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // If the extra is absent, getStringExtra returns null and org.json's put drops
                    // the key, so the result object is sent with no token field.
                    result.put("token", data.getStringExtra("extra_issuer_token_id"));
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
                jsVkPayDelegate.bridge.sendResult(JsApiMethodType.ADD_CARD, null, result);
                return;
            }
            JsApiBridge.JsApiBridgeDefaults.invokeWithDefaults(jsVkPayDelegate.bridge, JsApiMethodType.ADD_CARD, VkAppsErrors.Client.USER_DENIED, null, null, null, 28);
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased, so the checked JSONException escapes unchecked; callers write
        // throw sneakyThrow(e) so the compiler sees the branch end.
        throw (T) throwable;
    }
}
