/*
 * Lets only one silent-token extension start. A volatile flag is checked without the lock, then
 * checked again and cleared under it. After that the ask-password screen opens with the token
 * data, and the first ask-password event goes to handlers that wrap the callback. Nothing here
 * sets the flag back to true.
 */
package com.vk.auth.main

import androidx.fragment.app.FragmentActivity
import com.vk.auth.ui.fastlogin.FastLoginAuthCallback
import com.vk.auth.ui.password.askpassword.AskPasswordEvents
import com.vk.auth.ui.password.askpassword.AskPasswordResult
import com.vk.auth.ui.password.askpassword.VkAskPasswordActivity
import com.vk.auth.ui.password.askpassword.VkExtendSilentTokenData
import com.vk.silentauth.SilentAuthInfo
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object SilentTokenExtender {

    @JvmField @Volatile var extendAllowed = true
    @JvmField val extendLock = ReentrantLock()

    fun extendSilentToken(context: FragmentActivity, silentAuthInfo: SilentAuthInfo, callback: FastLoginAuthCallback) {
        // This unlocked check is a fast path. The second check under the lock stops two threads
        // that both passed it from opening two screens.
        if (!extendAllowed) {
            callback.handler.listener.onCancel()
            return
        } else {
            extendLock.withLock {
                if (!extendAllowed) {
                    callback.handler.listener.onCancel()
                    return
                }
                // The flag is cleared before the screen starts, so any call that arrives during
                // the flow is cancelled.
                extendAllowed = false
                val metaData = VkExtendSilentTokenData(silentAuthInfo.token, silentAuthInfo.uuid, silentAuthInfo.providersInfo)
                VkAskPasswordActivity.start(context, metaData, null)
                // firstOrError takes one event and then unsubscribes. If the stream completes
                // empty, the error handler gets NoSuchElementException.
                val subject = AskPasswordEvents.events.observe()
                subject.firstOrError().subscribe(
                    ConsumerSingleObserver<AskPasswordResult>(
                        ActionConsumer(0, ExtendTokenSuccessHandler(callback, metaData))::accept,
                        EventConsumer(ExtendTokenErrorHandler(callback), 0)
                    )
                )
            }
        }
    }

    /**
     * Holds a token with its type and expiry; the two subclasses differ only in the order of their
     * constructor parameters.
     */
    sealed class TokenResult(val type: Int, val expiresAt: Long, val accessToken: String) {

        class PlainTokenResult(
            accessToken: String,
            type: Int,
            expiresAt: Long
        ) : TokenResult(
            accessToken = accessToken,
            type = type,
            expiresAt = expiresAt
        )

        class TimedTokenResult(
            expiresAt: Long,
            accessToken: String,
            type: Int
        ) : TokenResult(
            accessToken = accessToken,
            type = type,
            expiresAt = expiresAt
        )

    }

    interface ExtendTokenListener
}
