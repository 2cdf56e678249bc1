package com.vk.superapp.api.contract

import app.reflect.overrides.d_2
import app.reflect.overrides.l_2
import java.io.IOException
import okhttp3.internal.connection.e_2
import okhttp3.x_2

/**
 * Emits the response body as a string and completes, or forwards a failure as an error.
 */
class OkHttpResponseCallback(
    val callback: l_2<String>,
) : okhttp3.e_2 {

    @Suppress("UNCHECKED_CAST")
    override fun a(call: e_2, response: x_2) {
        val emitter = callback as d_2<Any?>
        try {
            // A null body fails the !! check and reading it can throw; either error goes to the
            // emitter like a network failure, and completion follows only a delivered body.
            val body = response.g
            emitter.e(body!!.v())
            emitter.onComplete()
        } catch (error: Throwable) {
            emitter.a(error)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun b(call: e_2, error: IOException) {
        val emitter = callback as d_2<Any?>
        emitter.a(error)
    }
}
