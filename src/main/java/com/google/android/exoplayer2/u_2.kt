/*
 * Builds an HTTP request from a map of string parameters and passes the response handling to a
 * wrapper around emitter. It also forwards loading changes to player listeners and copies a scope
 * value into a shared reference.
 */
package com.google.android.exoplayer2

import com.vk.superapp.api.core.SuperappApiCore
import kotlin.jvm.internal.Ref

class u_2(
    private val state: Any,
) :
    c8.m_2.a_2<Any?>,
    co.m_2<String>,
    io.sentry.o1_2 {
    override fun a(emitter: co.l_2<String>) {
        // Entries are added to the builder in the map's iteration order. A non-String key or value
        // throws ClassCastException.
        val builder = ((state as Map<*, *>).entries.fold(
            SuperappApiCore.b.e.a.f(),
        ) { builder, entry ->
            builder.b(entry.key as String, entry.value as String)
            builder
        })

        val url = builder.c()
        val requestBuilder = okhttp3.t_2.a_2()
        requestBuilder.a = url
        val build = requestBuilder.b()

        SuperappApiCore.c().f.a()
            .a(build).o0(com.vk.superapp.api.contract.o_2(emitter))
    }

    override fun d(listener: Any?) {
        val playbackInfo = state as d1_2
        val playbackState = playbackInfo.g
        (listener as h1_2.b_2).onLoadingChanged(playbackState)
        // The same value goes through both loading callbacks, so a listener that implements either
        // one receives it.
        listener.onIsLoadingChanged(playbackState)
    }

    override fun c(scope: io.sentry.n1_2) {
        @Suppress("UNCHECKED_CAST")
        (state as Ref.ObjectRef<Any?>).element = scope.b
    }
}
