package com.vk.api.external

/**
 * A raw HTTP call outside the API methods: where it goes, how, with which headers, and how many
 * times a failed attempt is retried.
 */
class ExternalCall(
    val url: String,
    val method: Method = Method.GET,
    val headers: Map<String, String> = emptyMap(),
    val retryCount: Int = 0,
) {
    enum class Method {
        GET, POST, PUT, DELETE;

        fun methodName(): String = name
    }
}
