package com.vk.superapp.browser.internal.cache

// Turns JavaScript off for a cached web view if nobody has acquired it again in the meantime.
class DisableJsRunnable(
    val manager: AppsCacheInMemoryManager,
    val cacheId: Long,
    val appCache: AppCache
) : Runnable {
    override fun run() {
        // A missing count means zero. An acquire during the delay raises it and keeps JavaScript
        // on.
        val count = manager.activeCounts[cacheId] ?: 0
        if (count <= 0) {
            appCache.webView?.settings?.javaScriptEnabled = false
        }
    }
}
