/*
 * Adapter whose methods forward a player error to a listener, call j() on the password screen's
 * view when that view is present, or apply the target as a two-argument function and cast its
 * result to Uri.
 */
package com.google.android.exoplayer2

import android.net.Uri
import com.my.target.r6_2
import com.vk.auth.fullscreenpassword.FullscreenPasswordPresenter
import core.provider2.Function2

class h0_2(
    private val presenter: Any,
) :
    c8.m_2.a_2<Any?>,
    r6_2.a_2,
    ld.a_2.a_3,
    eo.b_2<Any?, Any?, Any?> {
    override fun d(listener: Any?) {
        val playerError = presenter as d1_2
        ((listener as h1_2.b_2).onPlayerError(playerError.f))
    }

    override fun e(result: ud.a_2.c_2) {
        val passwordPresenter = presenter as FullscreenPasswordPresenter
        (passwordPresenter.a_5 as com.vk.auth.fullscreenpassword.b_2?)?.j()
    }

    override fun a(t: Any?, u: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (presenter as Function2<Any?, Any?, Any?>).j0(t, u) as Uri?
    }
}
