/*
 * Turns app foreground and background changes into paired session start and end callbacks. The
 * active flag drops repeated foregrounds and ends a session only once, whether by backgrounding or
 * by the last activity being destroyed.
 */
package com.vk.superapp.stats

import android.app.Activity
import com.vk.lifecycle.AppLifecycleDispatcher

class SessionLifecycleObserver(
    val onSessionStart: () -> Unit,
    val onSessionEnd: () -> Unit
) : AppLifecycleDispatcher.LifecycleListener() {

    var active = false

    override fun onForeground(activity: Activity) {
        if (active) {
            return
        }
        onSessionStart()
        active = true
    }

    override fun onBackground() {
        if (!active) {
            return
        }
        onSessionEnd()
        active = false
    }

    override fun onLastActivityPreDestroyed() {
        if (!active) {
            return
        }
        onSessionEnd()
        active = false
    }
}
