package com.vk.superapp.browser.internal.utils.analytics

import com.vk.superapp.core.utils.WebLogger

/**
 * Statistics of one running mini app: the bridge methods it called and the answers of the user
 * to its permission requests. Events are logged and kept in [events] as "name" or "name:action".
 */
class VkAppsAnalytics(
    val appId: Long,
    val appType: String,
    val source: String?,
    val title: String,
    val originalUrl: String?,
    val urlToLoad: String?
) {
    private val tracked = ArrayList<String>()

    val events: List<String>
        get() = synchronized(tracked) { ArrayList(tracked) }

    fun trackEvent(name: String) = add(name)

    fun trackEvent(name: String, action: String) = add("$name:$action")

    fun logEvent(name: String, action: String) = trackEvent(name, action)

    fun trackPermissionAction(name: String, action: String) = trackEvent(name, action)

    fun trackMethodCall(methodName: String) = add(methodName)

    fun trackMethod(methodName: String) = add(methodName)

    private fun add(event: String) {
        synchronized(tracked) { tracked.add(event) }
        WebLogger.debug("mini app $appId: $event")
    }
}
