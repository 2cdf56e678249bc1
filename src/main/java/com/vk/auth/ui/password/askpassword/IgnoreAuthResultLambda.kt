/*
 * Shared function object that accepts an auth result and discards it.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.auth.api.models.AuthResult

internal object IgnoreAuthResultLambda : (AuthResult) -> Unit {
    override fun invoke(authResult: AuthResult) {
        // ignore
    }
}
