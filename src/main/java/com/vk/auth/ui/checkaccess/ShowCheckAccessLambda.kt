/*
 * Casts its argument to AuthFlowCallbacks and reports the checked session's token through
 * onAccessChecked; any other argument fails the cast.
 */
package com.vk.auth.ui.checkaccess

import auth.vk.CheckAccessResponse
import com.vk.auth.main.AuthFlowCallbacks

class ShowCheckAccessLambda(
    private val session: CheckAccessResponse
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        val callback = arg as AuthFlowCallbacks
        callback.onAccessChecked(session.token)
        return Unit
    }
}
