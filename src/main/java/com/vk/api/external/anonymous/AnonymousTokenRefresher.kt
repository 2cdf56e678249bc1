package com.vk.api.external.anonymous

import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.l_2
import org.json.JSONObject

/**
 * Keeps the anonymous token of an API manager's settings usable for calls made before sign-in:
 * [a] fetches a new one from the OAuth host when it is missing or out of date, [b] drops a token
 * that the server refused so that the next [a] fetches another. Settings without a token holder
 * send client credentials instead and are left alone.
 */
class AnonymousTokenRefresher(private val manager: VKApiManager) {

    fun a() {
        val holder = manager.a.v.value ?: return
        val usable = runCatching { holder.checkToken() }.isSuccess
        if (usable) return
        val call = l_2.a_2().apply {
            a = "https://" + manager.a.i + "/get_anonym_token"
            b = false
        }
        call.a("client_id", manager.a.b.toString())
        call.a("client_secret", manager.a.j.orEmpty())
        val answer = JSONObject(manager.d().e(l_2(call), null))
        holder.set(answer.getString("token"), answer.optLong("expired_at") * 1000)
    }

    /** The server refused the token, as out of date ([expired]) or as unknown: it is not sent again. */
    fun b(expired: Boolean, error: Exception?) {
        manager.a.v.value?.set(null, 0)
    }
}
