package com.vk.core.util

/** Link checks of the mini-app SDK. */
object VkLinkUtils {

    /** Whether a host belongs to the SDK's own domain (the API host domain SuperappKit sets), or a subdomain of it. */
    class HostMatcher {
        fun e(host: String): Boolean {
            val domain = com.vk.api.sdk.k_2.a
            return host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)
        }
    }

    @JvmField
    val c: Lazy<HostMatcher> = lazy { HostMatcher() }

    /** Whether the link leads to the SDK's own domain. */
    fun isSuperApp(uri: android.net.Uri): Boolean = uri.host?.let { c.value.e(it) } ?: false
}
