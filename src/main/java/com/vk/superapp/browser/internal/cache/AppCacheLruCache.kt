/*
 * Keeps at most two app caches, keyed by app id, and tears down their web views when entries
 * leave. Teardown of an app still in use is deferred through the manager's pending listeners until
 * its release runs them.
 */
package com.vk.superapp.browser.internal.cache

import android.webkit.WebViewClient
import androidx.collection.LruCache
import com.vk.superapp.core.utils.ThreadUtils

class AppCacheLruCache(private val owner: AppsCacheInMemoryManager) :
    LruCache<Long, AppCache>(2) {
    public override fun entryRemoved(evicted: Boolean, key: Long, oldValue: AppCache, newValue: AppCache?) {
        val longValue = key
        // A null new value means removal or eviction; a non-null one means put replaced the entry
        // under the same key.
        if (newValue == null) {
            val remove: () -> Unit = {
                val webView = oldValue.webView
                val name = oldValue.js.name
                webView?.apply {
                    // WebView methods must run on the main thread, so teardown is posted there.
                    ThreadUtils.runOnMainThread {
                        removeJavascriptInterface(name)
                        clearCache(true)
                        webViewClient = WebViewClient()
                        webChromeClient = null
                        destroy()
                    }
                }

                owner.handler.removeMessages(0, longValue)
            }
            // Destroy right away unless the app is still in use, then wait for its release
            val count = owner.activeCounts[longValue]
            // A missing count counts as 0. With a count of 2, teardown waits until release brings
            // the count to 0.
            if ((count ?: 0) > 0) {
                owner.pendingListeners
                    .getOrPut(longValue) { linkedSetOf() }
                    .add(remove)
            } else {
                remove()
            }
        } else {
            val oldWebView = oldValue.webView
            val newWebView = newValue.webView
            // Replacing an entry with the same web view instance must not destroy it, because the
            // new entry still uses it.
            if (oldWebView !== newWebView) {
                val name = oldValue.js.name
                oldWebView?.apply {
                    ThreadUtils.runOnMainThread {
                        removeJavascriptInterface(name)
                        clearCache(true)
                        webViewClient = WebViewClient()
                        webChromeClient = null
                        destroy()
                    }
                }
            }
        }
    }
}
