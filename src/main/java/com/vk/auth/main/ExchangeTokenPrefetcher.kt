/*
 * Fills the exchange-token repository's in-memory map from storage once, requesting tokens that
 * storage lacks. run gets the repository from AuthLibBridge.config and returns early when it is
 * null. All work runs while holding the repository's lock, so check-and-set of prefetched is
 * atomic among callers of run.
 */
package com.vk.auth.main

import com.vk.auth.exchangetoken.ExchangeTokenRepositoryImpl
import com.vk.auth.internal.AuthLibBridge
import com.vk.dto.common.id.UserId
import com.vk.dto.common.id.isNotDefault
import com.vk.superapp.core.utils.VKCLogger

class ExchangeTokenPrefetcher : Runnable {
    override fun run() {
        val config = AuthLibBridge.config
        val impl = config.exchangeTokenRepository as ExchangeTokenRepositoryImpl? ?: return
        synchronized(impl) {
            // Until a non-default user id and auth settings both exist, prefetched stays false and
            // a later run can retry.
            if (impl.userIds().any { it.isNotDefault() } && AuthLibBridge.authSettings != null) {
                if (!impl.prefetched) {
                    impl.prefetched = true
                    // The storage key is exchangeToken plus the id value, so user 42 reads
                    // exchangeToken42.
                    impl.userIds().forEach { userId ->
                        impl.storage["exchangeToken${userId.value}"]?.let { token ->
                            impl.tokens[userId] = token
                        }
                        if (AuthLibBridge.authSettings != null) {
                            // The list is not used further.
                            val listOfUserIds = emptyList<UserId>()
                        }
                        if (impl.tokens[userId] == null) {
                            VKCLogger.debug("EXCHANGE_TOKEN_REPOSITORY: Used token from request")
                            impl.requestToken(userId)
                        } else {
                            VKCLogger.debug("EXCHANGE_TOKEN_REPOSITORY: Used token from storage")
                        }
                    }
                }
            }
        }
    }
}
