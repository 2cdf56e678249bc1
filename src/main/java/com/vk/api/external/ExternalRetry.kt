/*
 * Builds a layered chain around a call and runs it. A nonzero retry count adds two retry layers,
 * retryOnError adds a token-refresh layer, and an internal-error layer with token backoff always
 * goes outside. VKApiManager.c then executes the result.
 */
package com.vk.api.external

import com.vk.api.external.ExternalCall
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.chain.InternalErrorChainCall
import com.vk.api.sdk.chain.c_2
import com.vk.api.sdk.chain.d_2
import com.vk.api.sdk.chain.l_2
import com.vk.api.sdk.utils.TokenExponentialBackoff
import api.retry.TokenRefreshRetryCall

internal fun <T> VKApiManager.executeWithRetry(
    call: ExternalCall,
    chainCall: c_2<out T>,
    retryOnError: Boolean
): T? {
    val retryCount = call.retryCount

    var defaultChain: c_2<out T> = chainCall
    // Each layer wraps the one before it, so the last one added runs outermost. With a retryCount
    // of 0, both d_2 and l_2 are skipped.
    if (retryCount != 0) {
        defaultChain = d_2(retryCount, this, defaultChain)
    }

    if (retryCount != 0) {
        defaultChain = l_2(
            this,
            retryCount,
            defaultChain,
            d
        )
    }

    if (retryOnError) {
        defaultChain = TokenRefreshRetryCall(
            maxOf(retryCount, 1),
            this,
            defaultChain
        )
    }

    val tokenExponentialBackoff = TokenExponentialBackoff(
        TokenExponentialBackoff.TokenPrefStore(a.a_5),
        a.s,
        a.r
    )

    defaultChain = InternalErrorChainCall(
        this,
        call.url,
        tokenExponentialBackoff,
        defaultChain
    )

    return VKApiManager.c(defaultChain)
}
