/*
 * Counts active users per app id and ages out idle cached apps. Acquire raises the count and
 * cancels any pending timeout. Release lowers the count and, at zero, detaches the web view, runs
 * deferred teardowns and schedules removal from the holder's cache fifteen minutes later on a
 * main-thread handler.
 */
package com.vk.superapp.browser.internal.cache

import android.os.Handler
import android.os.Looper
import android.os.Message
import appcache.CacheUsage
import java.util.concurrent.TimeUnit

class AppsCacheInMemoryManager : CacheUsage {
    val timeoutMillis = TimeUnit.MINUTES.toMillis(15)

    val activeCounts = HashMap<Long, Int>(2)
    val pendingListeners = HashMap<Long, MutableCollection<() -> Unit>>()

    /**
     * Keeps one boxed id per app, so the same object posts and cancels the timeout message, since
     * message tokens match by identity.
     */
    private val timeoutTokens = HashMap<Long, Any>()

    val cacheHolder = WebViewCacheHolder(this)

    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                (msg.obj as? Long)?.let {
                    cacheHolder.cache.remove(it)
                }
            }
        }
    }

    override fun acquire(id: Long) {
        val count = activeCounts[id]
        activeCounts[id] = (count ?: 0) + 1
        timeoutTokens[id]?.let { handler.removeMessages(0, it) }
    }

    override fun release(id: Long) {
        val count = activeCounts[id]
        // Clamps at zero so extra releases never go negative. For example, a count of 1 becomes 0
        // and triggers the cleanup below.
        activeCounts[id] = if (count != null && count > 0) count - 1 else 0
        // No more users: detach the cached web view and schedule its eviction
        if ((activeCounts[id] ?: 0) <= 0) {
            cacheHolder.cache[id]?.let { cacheItem ->
                cacheItem.js.bridge.release()
                cacheItem.webView?.apply {
                    webChromeClient = null
                    // JavaScript is turned off after three seconds, only if no acquire happened
                    // meanwhile.
                    postDelayed(
                        DisableJsRunnable(this@AppsCacheInMemoryManager, id, cacheItem),
                        TimeUnit.SECONDS.toMillis(3)
                    )
                }
            }

            pendingListeners[id]?.forEach { it() }
            pendingListeners.remove(id)

            handler.sendMessageDelayed(Message.obtain(handler, 0, timeoutTokens.getOrPut(id) { id }), timeoutMillis)
        }
    }
}
