package com.vk.lifecycle

import android.os.Handler
import android.os.Message
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner as u_2
import com.vk.log.L

class LifecycleAwareHandler : Handler(), DefaultLifecycleObserver {
    private var started = false

    override fun onStart(owner: u_2) {
        started = true
    }

    override fun onStop(owner: u_2) {
        started = false

        //remove callback when stopped
        removeCallbacksAndMessages(null)
    }

    /**
     * Messages arriving while stopped are dropped and logged, not deferred. onStop also purges
     * everything pending.
     */
    override fun dispatchMessage(msg: Message) {
        if (started) {
            super.dispatchMessage(msg)
        } else L.m("message was skipped")
    }

    override fun onDestroy(owner: u_2) {
        started = false
        removeCallbacksAndMessages(null)
        owner.lifecycle.removeObserver(this)
    }
}
