package com.vk.superapp.api.internal

/**
 * An auth.* API method request of the SDK (the requests of app/api/auth extend it): [l] is the
 * secure flag ([secureRequest]: the call goes out over the secure endpoint), [c] lets the call go
 * out without a user token ([allowNoAuth]); [d] is the flag LogoutRequest clears (nothing in the
 * tree reads it). Besides SdkApiRequest's putters, a Boolean is put with [i] as 1/0 and a list with [h],
 * comma-separated.
 */
abstract class AuthApiRequest(method: String) : SdkApiRequest(method) {

    var l: Boolean
        get() = secureRequest
        set(value) {
            secureRequest = value
        }

    var c: Boolean
        get() = allowNoAuth
        set(value) {
            allowNoAuth = value
        }

    var d: Boolean = true

    fun i(key: String, value: Boolean) = putString(key, if (value) "1" else "0")

    fun h(key: String, values: List<String>) = putString(key, values.joinToString(","))
}
