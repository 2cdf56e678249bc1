/*
 * A Handler on the constructing thread's looper that delivers messages only between onStart and
 * onStop of the lifecycle it observes. It drops its queue on stop and on destroy, and on destroy
 * it also removes itself as an observer. It must be added to a lifecycle, because until onStart
 * runs every message is skipped.
 */
package com.vk.lifecycle

import android.os.Handler
import android.os.Message
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.vk.log.L

class LifecycleAwareHandler : Handler(), DefaultLifecycleObserver {
    private var started = false

    override fun onStart(owner: LifecycleOwner) {
        started = true
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false

        //remove callback when stopped
        removeCallbacksAndMessages(null)
    }

    /**
     * A message that arrives while stopped is dropped and logged, not queued again.
     */
    override fun dispatchMessage(msg: Message) {
        if (started) {
            super.dispatchMessage(msg)
        } else L.m("message was skipped")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        started = false
        removeCallbacksAndMessages(null)
        // Unregisters itself so the destroyed owner no longer holds this handler.
        owner.lifecycle.removeObserver(this)
    }
}
