package com.vk.superapp.api.internal.requests.account

import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONObject

/** An API method whose answer goes on as the server gave it ({"response": ...}). */
class JsonApiRequest(method: String) : ApiMethodRequest<JSONObject>(method) {
    override fun parse(json: JSONObject): JSONObject = json
}
