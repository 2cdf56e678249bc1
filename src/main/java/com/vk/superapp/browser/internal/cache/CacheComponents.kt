/*
 * Bundles the manager, exposed only through its CacheUsage acquire and release interface, with the
 * UI bridge and the JS API provider.
 */
package com.vk.superapp.browser.internal.cache

import appcache.CacheUsage
import app.bridge2.SuperappUiBridge as UiBridge
import app.bridge.errors.JsApiProvider

class CacheComponents(
    manager: AppsCacheInMemoryManager,
    val uiBridge: UiBridge?,
    val jsProvider: JsApiProvider
) {
    val manager: CacheUsage = manager
}
