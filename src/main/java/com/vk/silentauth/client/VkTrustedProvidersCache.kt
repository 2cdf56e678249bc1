package com.vk.silentauth.client

import app.api.auth.GetSilentAuthProvidersRequest
import auth.vk.VkAuthSilentAuthProvider
import com.vk.superapp.api.core.SuperappApiCore
import io.reactivex.rxjava3.core.Single

/**
 * The trusted provider list: the built-in defaults, and the list the server gives
 * (auth.getSilentAuthProviders), loaded once and cached for the process.
 */
object VkTrustedProvidersCache {

    @JvmStatic
    val defaultProviders: List<VkAuthSilentAuthProvider> = emptyList()

    @Volatile
    @JvmStatic
    var cachedProviders: List<VkAuthSilentAuthProvider>? = null
        internal set

    /** Sends the request on the subscribing thread (the lookup runs off the main thread and blocks for it). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun getSilentAuthProvidersSingle(): Single<List<VkAuthSilentAuthProvider>> =
        Single.fromCallable {
            cachedProviders ?: (GetSilentAuthProvidersRequest().execute(SuperappApiCore.getApiManager()) as List<VkAuthSilentAuthProvider>)
                .also { cachedProviders = it }
        }
}
