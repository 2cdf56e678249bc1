/*
 * Ignores the exchange login data and always returns the result it was built with.
 */
package com.vk.auth

import com.vk.auth.api.models.AuthResult
import auth.vk.VkAuthExchangeLoginData

internal class ConstantAuthResultProvider(
    val result: AuthResult
) : (VkAuthExchangeLoginData) -> AuthResult {

    override fun invoke(loginData: VkAuthExchangeLoginData): AuthResult = result
}
