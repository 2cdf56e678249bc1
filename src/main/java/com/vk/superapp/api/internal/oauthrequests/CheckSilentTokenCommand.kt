/*
 * Sends an anonymous check request to the check_silent_token endpoint on the given OAuth host,
 * with the silent token, uuid, sid and the silent-token steps to skip, then maps the OAuth reply
 * to an AuthResult using the same auth state.
 */
package com.vk.superapp.api.internal.oauthrequests

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.internal.AnonymousAuthRequest
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.OAuthResponse
import text.ListFormatter

internal class CheckSilentTokenCommand(
    oauthHost: String,
    clientId: Int,
    silentToken: String,
    uuid: String,
    sid: String?,
    private val authState: VkAuthState
) : AnonymousAuthRequest<AuthResult>(
    url = "https://$oauthHost/check_silent_token",
    clientId = clientId,
    isCheckToken = true
) {

    init {
        // The skip value joins each step's stepName in the order of authState.silentTokenSteps.
        val vkAuthCustomState = authState.silentTokenSteps.map { it.stepName() }.let(ListFormatter::join)
        putParam("token", silentToken)
        putParam("uuid", uuid)
        putParam("skip", vkAuthCustomState)
        putParam("sid", sid)
    }

    /**
     * authState is kept as a field so the state used for the skip list also drives this
     * conversion.
     */
    override fun parseResult(result: OAuthResponse): AuthResult {
        return result.toAuthResult(authState)
    }

}
