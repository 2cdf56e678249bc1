/*
 * Callback that receives an authorization result and checks for an access token together with the
 * auth state and flow extra supplied at construction.
 */
package com.vk.auth

import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowExtra
import com.vk.superapp.api.states.VkAuthState

/**
 * Проверка результата авторизации.
 */
internal class AuthResultValidator(
    private val state: VkAuthState?,
    private val callback: AuthFlowExtra?
) : Function1<AuthResult, Unit> {

    override fun invoke(result: AuthResult) {
        // isNullOrBlank treats a null, empty or whitespace-only token alike as missing.
        val hasToken = !result.accessToken.isNullOrBlank()
        if (hasToken && state != null && callback != null) {
            // дальнейших действий здесь нет
        }
    }

}
