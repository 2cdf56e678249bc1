package com.vk.auth.main

import android.content.Context
import app.api.auth.SignUpRequest
import auth.vk.VkAuthSignUpResult
import com.vk.superapp.api.internal.ApiMethodRequest
import io.reactivex.rxjava3.core.Observable

/**
 * The sign-up flow in progress: the data it gathers ([dataHolder]) and the router that opens its
 * screens.
 */
open class SignUpStrategy(
    val context: Context,
    val router: SignUpRouter,
    val dataHolder: SignUpDataHolder
) {
    /** Starts sign-up for the check [sid]: the router goes on with the data screens. */
    open fun startSignUp(sid: String, authMetaInfo: VkAuthMetaInfo) {
        dataHolder.authMetaInfo = authMetaInfo
        router.proceedWithData(sid = sid, authMetaInfo = authMetaInfo)
    }

    /** Starts sign-up with no check yet: the router goes on with the data screens. */
    open fun execute() = router.proceedWithData(authMetaInfo = dataHolder.authMetaInfo)

    /** The sign-up call (auth.signup) with the data gathered: the server makes the account. */
    open fun signUp(): Observable<VkAuthSignUpResult> =
        ApiMethodRequest.asObservable(SignUpRequest(dataHolder)).map { it as VkAuthSignUpResult }
}
