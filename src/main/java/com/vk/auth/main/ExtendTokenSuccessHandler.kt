/*
 * Consumes the password prompt result for the fast-login flow. A silent-token result becomes
 * updated silent auth info, which is used to authorize right away. At the same time, the extended
 * token and the provider uuid list are sent on an IO thread, and failures of that send are only
 * logged. Any other result reports auth failure. In both cases token extension is allowed again at
 * the end.
 */
package com.vk.auth.main

import com.vk.auth.AuthHelper
import com.vk.auth.commonerror.FunctionConsumer
import com.vk.auth.main.SilentTokenExtender as VkExtendTokenManager
import com.vk.auth.ui.fastlogin.FastLoginAuthCallback
import com.vk.auth.ui.password.askpassword.AskPasswordResult
import com.vk.auth.ui.password.askpassword.SilentTokenResult
import com.vk.auth.ui.password.askpassword.VkExtendSilentTokenData
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver

// Handles the password prompt result: on success authorizes with the extended silent token
// and sends the extended hash in the background
internal class ExtendTokenSuccessHandler(
    callback: FastLoginAuthCallback,
    private val silentTokenData: VkExtendSilentTokenData
) : (AskPasswordResult) -> Unit {
    private val host: VkExtendTokenManager.ExtendTokenListener = callback

    override fun invoke(result: AskPasswordResult) {
        when (result) {
            is SilentTokenResult -> {
                val extendedToken = result.authExtendedSilentToken
                val fastLoginCallback = host as FastLoginAuthCallback
                // Copies the current silent auth info and replaces only uuid, token and expire
                // time with the extended token's values, so all other fields carry over unchanged.
                val info = fastLoginCallback.silentAuthInfo.copy(
                    uuid = extendedToken.uuid,
                    token = extendedToken.token,
                    expireTime = extendedToken.expireTime
                )
                val metaInfo = fastLoginCallback.metaInfo
                val silentAuthHandler = fastLoginCallback.handler
                silentAuthHandler.authorize(
                    info,
                    AuthHelper.silentAuth(silentAuthHandler.activity, VkAuthState.create(), info, metaInfo),
                    metaInfo,
                    fastLoginCallback.callback
                )

                val uuidList = silentTokenData.silentTokenProviderInfoItems
                VKCLogger.debug("[VkExtendTokenManager] start send extended hash")
                // The send is fire-and-forget: it runs off the main thread and its outcome is
                // observed on the main thread. It does not delay the authorize call above.
                io.reactivex.rxjava3.core.Completable.fromCallable(ExtendedTokenCallable(extendedToken, uuidList))
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CallbackCompletableObserver(
                            FunctionConsumer(2) { ExtendTokenLogErrorHandler(it as Throwable) },
                            ExtendTokenCompleteAction()
                        )
                    )
            }
            else -> (host as FastLoginAuthCallback).handler.listener.onAuthFailed()
        }
        // Reached for every result type, so extension is reopened after each attempt whatever its
        // outcome.
        VkExtendTokenManager.extendAllowed = true
    }
}
