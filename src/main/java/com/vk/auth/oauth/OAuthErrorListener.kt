package com.vk.auth.oauth

/** Told when a sign-in through an outside provider fails, with the text to show. */
interface OAuthErrorListener {
    fun onError(message: String)
}
