package com.vk.superapp.api.internal

import org.json.JSONObject

/**
 * An API method request of the SDK that the request classes extend: parameters
 * are put with e/m (a Long) or l (an Int), value first, or with g/n (a String), key first; the
 * answer is read by [a].
 */
abstract class SdkApiRequest(method: String) : ApiMethodRequest<Any>(method) {

    fun e(value: Long, key: String) = putLong(value, key)

    fun m(value: Long, key: String) = putLong(value, key)

    fun l(value: Int, key: String) = putInt(value, key)

    fun g(key: String, value: String?) = putString(key, value)

    fun n(key: String, value: String?) = putString(key, value)

    @Throws(Exception::class)
    abstract override fun a(json: JSONObject): Any
}
