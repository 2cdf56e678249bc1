package com.vk.superapp.api.internal.requests.account

import com.vk.superapp.api.internal.SdkApiRequest
import org.json.JSONObject

/** account.getPhoneNumber: the signed-in user's phone number for a mini app's request, with the signed user id. */
class GetPhoneNumberRequest(requestId: Long) : SdkApiRequest("account.getPhoneNumber") {

    class Result(val phoneNumber: String, val signedUserId: String)

    init {
        e(requestId, "request_id")
    }

    override fun a(json: JSONObject): Any {
        val response = json.getJSONObject("response")
        return Result(response.getString("phone_number"), response.getString("sign"))
    }
}
