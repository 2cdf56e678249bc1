/*
 * Sends auth.extendSilentToken with the client id and secret, the silent token, its uuid, the
 * password and both provider lists, and no user token is needed. The answer's response object
 * becomes an AuthExtendedSilentToken.
 */
package com.vk.superapp.api.internal.oauthrequests

import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONObject
import tokens.AuthExtendedSilentToken

/**
 * auth.extendSilentToken: extends a silent token once the user entered the password; the answer
 * carries the new token and the access tokens issued for the provider accounts.
 */
class ExtendSilentTokenRequest(
    clientSecret: String?,
    appId: Int,
    silentToken: String,
    password: String,
    silentTokenUuid: String,
    fromProviders: List<String?>,
    forProviders: List<String?>
) : ApiMethodRequest<AuthExtendedSilentToken>("auth.extendSilentToken") {

    init {
        allowNoAuth = true
        putString("client_secret", clientSecret)
        putInt(appId, "client_id")
        putString("token", silentToken)
        putString("password", password)
        putString("uuid", silentTokenUuid)
        // Nulls are dropped before joining, so the list ["a", null, "b"] goes out as "a,b".
        putString("from_providers", fromProviders.filterNotNull().joinToString(","))
        putString("for_providers", forProviders.filterNotNull().joinToString(","))
    }

    override fun parse(json: JSONObject): AuthExtendedSilentToken {
        val response = json.getJSONObject("response")
        // Both arrays are optional, and a missing one yields an empty list. The !! in the list
        // builders runs only when a length came from an array that is present.
        val tokens = response.optJSONArray("access_tokens")
        val types = response.optJSONArray("provider_types")
        // A missing token or uuid makes getString throw JSONException, while a missing expire_time
        // reads as 0.
        return AuthExtendedSilentToken(
            response.getString("token"),
            response.getString("uuid"),
            response.optLong("expire_time"),
            List(tokens?.length() ?: 0) { tokens!!.getString(it) },
            List(types?.length() ?: 0) { types!!.getString(it) }
        )
    }
}
