package com.vk.superapp.api.internal.oauthrequests

import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONObject

/**
 * auth.extendPartialToken: trades a partial token and the user's password for a full access token
 * of [appId]; sent with the client secret, so it goes out without a user token.
 */
class ExtendPartialTokenRequest(
    appId: Int,
    clientSecret: String?,
    partialToken: String,
    password: String,
    extendHash: String?
) : ApiMethodRequest<ExtendPartialTokenRequest.Result>("auth.extendPartialToken") {

    /** The extended token and its lifetime in seconds. */
    class Result(val accessToken: String, val expiresIn: Int)

    init {
        allowNoAuth = true
        putInt(appId, "client_id")
        putString("client_secret", clientSecret)
        putString("partial_token", partialToken)
        putString("password", password)
        putString("extend_hash", extendHash)
    }

    override fun parse(json: JSONObject): Result {
        val response = json.getJSONObject("response")
        return Result(response.getString("access_token"), response.optInt("expires_in"))
    }
}
