/*
 * Adapter over one object. Releasing an output buffer clears its a_5 and c fields and adds it back
 * to the target's list b. The other methods forward a player error to a listener or set an unknown
 * confirmation status on the view when one is attached.
 */
package com.google.android.exoplayer2

import com.vk.auth.loginconfirmation.VkLoginConfirmationPresenter
import com.vk.auth.loginconfirmation.VkLoginConfirmationStatusType

class g0_2(
    private val presenter: Any,
) :
    c8.m_2.a_2<Any?>,
    o6.f_2.a_2<o6.f_2>,
    com.my.target.w0_2.b_2,
    ld.a_2.a_3 {
    override fun a(buffer: o6.f_2) {
        val me = presenter as q7.d_2
        val outputBuffer = buffer as q7.d_2.b_2
        // Both fields are reset before the buffer goes back on the list, so a later reuse does not
        // carry the previous values.
        outputBuffer.a_5 = 0
        outputBuffer.c = null
        me.b.add(outputBuffer)
    }

    override fun d(listener: Any?) {
        val playbackInfo = presenter as d1_2
        ((listener as h1_2.b_2).onPlayerErrorChanged(playbackInfo.f))
    }

    override fun e(result: ud.a_2.c_2) {
        val loginPresenter = presenter as VkLoginConfirmationPresenter
        (loginPresenter.a_5 as com.vk.auth.loginconfirmation.c_2?)
            ?.y0(VkLoginConfirmationStatusType.UNKNOWN_CONFIRMATION)
    }
}
