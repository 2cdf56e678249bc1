/*
 * Tears down the WebView held by an AppCache once the screen that used it is done. The launch
 * state decides how: a full app launch only pulls the view out of its parent, and any other launch
 * destroys it. When the cache entry has no usable URL, the constructor also registers this object
 * as the cache's recycler.
 */
package com.vk.superapp.browser.internal.cache;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import browserstate.BrowserStateStore;

import kotlin.text.StringsKt;

import superapp.browser.state.AppLaunchState;

public final class WebViewReleaser  implements BrowserStateStore, AppCache.Recycler {

    public final AppCache holder;
    public final AppLaunchState data;

    public boolean destroyed = false;
    public boolean detached = false;

    public WebViewReleaser(AppCache holder, AppLaunchState data) {
        this.holder = holder;
        this.data = data;
        // The releaser registers itself as the holder's recycler only when the URL is null or
        // blank; a cache entry that already has a URL keeps its current recycler.
        if (!hasUrl()) {
            holder.recycler = this;
        }
    }

    /**
     * A URL made only of whitespace counts as no URL, so " " gives false here just as null does.
     */
    public boolean hasUrl() {
        String url = holder.url;
        return !(url == null || StringsKt.isBlank(url));
    }



    /**
     * Runs once: for app launches the WebView is only detached from its parent,
     * otherwise it is destroyed.
     */
    public void release() {
        // The flag is set before any teardown, so a second call returns at once even if the
        // holder's WebView changed in between.
        if (destroyed) return;
        destroyed = true;

        if (!(data instanceof AppLaunchState.AppLaunch)) {
            WebView webView = holder.webView;
            if (webView != null) {
                webView.destroy();
            }
            return;
        }

        View webView = holder.webView;
        if (webView != null) {
            ViewParent parent = webView.getParent();
            // A view with no parent is left as is; otherwise the parent is cast to ViewGroup
            // before the view is removed.
            if (parent != null) {
                ((ViewGroup)parent).removeView(webView);
            }
        }
    }
}
