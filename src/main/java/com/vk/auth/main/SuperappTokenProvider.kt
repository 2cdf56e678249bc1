package com.vk.auth.main

/**
 * Hands the passport the super app token (SAT) of the host app's user, and hears when the server
 * rejected it.
 */
interface SuperappTokenProvider {
    fun getSuperappToken(): String?

    fun onSuperappTokenInvalid(token: String)

    /** The host app gives no token: the passport loads the signed-in user's profile. */
    object None : SuperappTokenProvider {
        override fun getSuperappToken(): String? = null

        override fun onSuperappTokenInvalid(token: String) = Unit
    }
}
