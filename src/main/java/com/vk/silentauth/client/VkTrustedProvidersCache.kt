package com.vk.silentauth.client

import io.reactivex.rxjava3.core.Single

/**
 * An app trusted to provide silent auth: its package, the SHA of its signing certificate and its
 * weight.
 */
data class VkTrustedProvider(val appPackage: String, val appSha: String, val weight: Int)

/**
 * The trusted provider list: the built-in defaults, and the list loaded from the server once
 * (through providersLoader, which the API layer sets), cached for the process.
 */
object VkTrustedProvidersCache {

    @JvmStatic
    val defaultProviders: List<VkTrustedProvider> = emptyList()

    @Volatile
    @JvmStatic
    var cachedProviders: List<VkTrustedProvider>? = null
        private set

    @Volatile
    @JvmStatic
    var providersLoader: (() -> List<VkTrustedProvider>)? = null

    @JvmStatic
    fun getSilentAuthProvidersSingle(): Single<List<VkTrustedProvider>> =
        Single.fromCallable {
            cachedProviders ?: (providersLoader?.invoke() ?: emptyList()).also { cachedProviders = it }
        }
}
