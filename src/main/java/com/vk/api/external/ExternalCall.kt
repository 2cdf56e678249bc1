package com.vk.api.external

import android.net.Uri
import com.vk.api.external.ExternalCall
import com.vk.api.sdk.okhttp.OkHttpExecutor
import okhttp3.t_2

internal fun OkHttpExecutor.execute(call: ExternalCall, chainArgs: com.vk.api.sdk.chain.b_2?): ExternalExecutor.Result {
    // The captcha key and sid are appended only when chainArgs exists and its a() check passes.
    // Otherwise the URL is sent unchanged.
    val url = if (chainArgs != null && chainArgs.a()) {
        Uri.parse(call.url).buildUpon()
            .appendQueryParameter("captcha_key", chainArgs.b)
            .appendQueryParameter("captcha_sid", chainArgs.a)
            .build()
            .toString()
    } else call.url

    val request = t_2.a_2().let {
        it.f(call.method.methodName())

        it.c(okhttp3.c_2.n)

        it.h(url)

        call.headers.forEach { _ ->
            // each header entry is added with a null name and value
            it.a(null, null)
        }

        it.b()
    }

    val response = c(request)

    return ExternalExecutor.Result(
        g(response),
        response.f,
        response.d,
        response.a.a_5.i
    )
}
