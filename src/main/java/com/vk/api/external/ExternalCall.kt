/*
 * Adds an OkHttpExecutor extension that sends an ExternalCall as an HTTP request, adding captcha
 * parameters when the chain arguments ask for them. It returns the body, code, message and final
 * URL as an ExternalExecutor.Result.
 */
package com.vk.api.external

import android.net.Uri
import com.vk.api.external.ExternalCall
import com.vk.api.sdk.okhttp.OkHttpExecutor
import okhttp3.CacheControl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.http.HttpMethod

internal fun OkHttpExecutor.execute(call: ExternalCall, chainArgs: com.vk.api.sdk.chain.b_2?): ExternalExecutor.Result {
    // Captcha key and sid go into the query only when chainArgs is non-null and its a() is true.
    // Otherwise the call's URL is used unchanged.
    val url = if (chainArgs != null && chainArgs.a()) {
        Uri.parse(call.url).buildUpon()
            .appendQueryParameter("captcha_key", chainArgs.b)
            .appendQueryParameter("captcha_sid", chainArgs.a)
            .build()
            .toString()
    } else call.url

    val request = Request.Builder().let {
        val method = call.method.methodName()
        // OkHttp rejects a null body for methods such as POST and PUT, so those get an empty body
        // and other methods get none.
        it.method(method, if (HttpMethod.requiresRequestBody(method)) ByteArray(0).toRequestBody() else null)

        // FORCE_NETWORK stops the response from being served out of the HTTP cache.
        it.cacheControl(CacheControl.FORCE_NETWORK)

        it.url(url)

        call.headers.forEach { (name, value) ->
            it.addHeader(name, value)
        }

        it.build()
    }

    val response = c(request)

    // The URL is read from the response's request, which can differ from the URL sent if redirects
    // were followed.
    return ExternalExecutor.Result(
        g(response),
        response.code,
        response.message,
        response.request.url.toString()
    )
}
