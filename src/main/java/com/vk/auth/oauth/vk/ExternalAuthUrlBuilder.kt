package com.vk.auth.oauth.vk

import android.net.Uri

/**
 * Puts the outside sign-in page's own parameters onto the app's template address: the state
 * ([g], sent as uuid), the redirect address ([d]), the user and token when known ([e], [d], [c])
 * and the login payload ([f], sent as action).
 */
class ExternalAuthUrlBuilder {
    private var state: String? = null
    private var redirectUrl: String? = null

    /** Whether the signed-in user's id and token go along. */
    var e = false
    var c: String? = null
    var d: String? = null
    var f: String? = null

    fun g(state: String?) {
        this.state = state
    }

    fun d(redirectUrl: String?) {
        this.redirectUrl = redirectUrl
    }

    /** The address: [uriBuilder] (the template without its own values) with this builder's parameters. */
    fun e(uriBuilder: Uri.Builder): String {
        uriBuilder.appendQueryParameter("response_type", "token")
        redirectUrl?.let { uriBuilder.appendQueryParameter("redirect_uri", it) }
        state?.let { uriBuilder.appendQueryParameter("uuid", it) }
        f?.let { uriBuilder.appendQueryParameter("action", it) }
        if (e) {
            uriBuilder.appendQueryParameter("user_id", d)
            uriBuilder.appendQueryParameter("access_token", c)
        }
        return uriBuilder.build().toString()
    }
}
