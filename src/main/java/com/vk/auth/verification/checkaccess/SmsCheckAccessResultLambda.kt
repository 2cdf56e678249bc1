/*
 * When applied to the auth flow callbacks, it sets the login to the token of the access-check
 * response it holds.
 */
package com.vk.auth.verification.checkaccess

import auth.vk.CheckAccessResponse
import com.vk.auth.main.AuthFlowCallbacks

internal class SmsCheckAccessResultLambda(private val `$response`: CheckAccessResponse) : (AuthFlowCallbacks) -> Unit {
    override fun invoke(dispatcher: AuthFlowCallbacks) {
        dispatcher.setLogin(`$response`.token)
    }
}
