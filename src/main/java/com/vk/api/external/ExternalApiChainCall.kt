package com.vk.api.external

import api.request.ApiCallRequest
import com.vk.api.external.anonymous.AnonymousTokenRefresher
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.chain.b_2
import com.vk.api.sdk.chain.c_2
import com.vk.api.sdk.e_2
import com.vk.api.sdk.okhttp.OkHttpExecutor

/**
 * The last link of an API call: sends the built request with the device id and language (unless
 * the call sets them), the anonymous token when no one is signed in, and the captcha answer of the
 * chain, then parses the answer.
 */
internal class ExternalApiChainCall<T>(
    manager: VKApiManager,
    private val executor: OkHttpExecutor,
    private val builder: ApiCallRequest.Builder,
    private val deviceId: String,
    private val lang: String,
    private val parser: e_2<T>?,
) : c_2<T>(manager) {

    override fun a(args: b_2): T? {
        if (deviceId.isNotEmpty()) builder.d.putIfAbsent("device_id", deviceId)
        builder.d.putIfAbsent("lang", lang)
        // A call without a session goes out with the settings' anonymous token, fetched when missing or out of date.
        if (executor.token() == null) a_5.a.v.value?.let { AnonymousTokenRefresher(a_5).a(); builder.d["anonymous_token"] = it.token }
        val request = builder.b()
        val text = executor.b(request, args.a, args.b)
        return a_5.parse(text, request.b, parser)
    }
}
