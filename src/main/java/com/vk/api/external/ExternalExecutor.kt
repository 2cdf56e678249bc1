package com.vk.api.external

import com.vk.api.sdk.okhttp.OkHttpExecutor
import com.vk.api.sdk.okhttp.g_2

/**
 * The executor of this app's API manager; it also sends raw calls (see execute).
 */
internal class ExternalExecutor(config: g_2) : OkHttpExecutor(config) {

    /** The answer of a raw call: its body, HTTP code and message, and the URL that was asked. */
    data class Result(val body: String?, val code: Int, val message: String, val url: String)
}
