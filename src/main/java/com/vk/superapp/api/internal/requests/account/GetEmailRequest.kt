package com.vk.superapp.api.internal.requests.account

import com.vk.superapp.api.internal.SdkApiRequest
import org.json.JSONObject

/** account.getEmail: the signed-in user's e-mail for a mini app's request, with its signature. */
class GetEmailRequest(requestId: Long) : SdkApiRequest("account.getEmail") {

    /** The address and the signature the page checks it with. */
    class Result(val email: String, val sign: String)

    init {
        e(requestId, "request_id")
    }

    override fun a(json: JSONObject): Any {
        val response = json.getJSONObject("response")
        return Result(response.getString("email"), response.getString("sign"))
    }
}
