package com.vk.auth.oauth

/** The end of a sign-in through an outside provider. */
sealed class OAuthResult {
    data class Success(val service: VkOAuthService, val token: String?) : OAuthResult()

    data class Error(val service: VkOAuthService?, val message: String?) : OAuthResult()

    object Cancelled : OAuthResult()
}
