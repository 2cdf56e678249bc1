/*
 * Holds one AppCacheLruCache, built once from the given in-memory manager and exposed as a final
 * field.
 */
package com.vk.superapp.browser.internal.cache;

public final class WebViewCacheHolder {
    public final AppCacheLruCache cache;

    public WebViewCacheHolder(AppsCacheInMemoryManager compat) {
        this.cache = new AppCacheLruCache(compat);
    }

}
