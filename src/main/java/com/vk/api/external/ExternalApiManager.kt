/*
 * Specializes VKApiManager so that calls go through an ExternalExecutor built lazily from the
 * config and start as an ExternalApiChainCall. f then adds token retry layers on top of the base
 * chain that super.f returns.
 */
package com.vk.api.external

import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.n_2
import com.vk.api.sdk.okhttp.OkHttpExecutor
import com.vk.api.sdk.okhttp.g_2
import api.request.ApiCallRequest
import api.retry.ConfirmTokenRetryCall
import api.retry.TokenRefreshRetryCall
import auth.TokenRefreshHandler

internal class ExternalApiManager(config: VKApiConfig) :
    VKApiManager(config) {

    /**
     * lazy builds the executor on first use, and d() and a() share that one instance.
     */
    private val okHttpExecutor = lazy {
        ExternalExecutor(g_2(config))
    }

    override fun d(): OkHttpExecutor = okHttpExecutor.value

    override fun <T : Any> a(call: n_2, parser: com.vk.api.sdk.e_2<T>): com.vk.api.sdk.chain.c_2<T> {
        return ExternalApiChainCall(
            this,
            okHttpExecutor.value,
            ApiCallRequest.Builder().apply { applyCall(call) },
            a.d.value,
            a.d(),
            parser
        )
    }

    override fun <T> f(call: n_2, chainCall: com.vk.api.sdk.chain.c_2<out T>): com.vk.api.sdk.chain.c_2<T> {
        var currentChain = super.f(call, chainCall)
        // With the kit's token-refresh handler, a refused token is refreshed and the call made again.
        if (h.value is TokenRefreshHandler) currentChain = TokenRefreshRetryCall(maxOf(call.f, 1), this, currentChain)
        // The confirm-token layer goes outermost, around any refresh layer, and takes call.f
        // unchanged, while the refresh layer takes at least 1. For example, with call.f = 0 the
        // refresh layer gets 1 and this one gets 0.
        if (call.h) {
            currentChain = ConfirmTokenRetryCall(call.f, this, currentChain)
        }

        return currentChain
    }
}
