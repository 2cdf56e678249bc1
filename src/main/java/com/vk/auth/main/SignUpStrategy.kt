package com.vk.auth.main

import android.content.Context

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
}
