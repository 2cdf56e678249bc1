/*
 * Adapts one target object to several callback interfaces. Each method casts target to the type it
 * expects, so a call only succeeds on the method that matches the target's real type. The display
 * callback turns the refresh rate into a period in nanoseconds. The scope callback compares
 * instances under a lock. The other two forward a field of the target to a listener or to a view.
 */
package com.google.android.exoplayer2

import android.util.Log
import android.view.Display
import io.sentry.b3_2

class b0_2(
    private val target: Any,
    private val kind: Int,
) :
    c8.m_2.a_2<Any?>,
    d8.k_2.a_2.a_3,
    com.my.target.f_2.a_2,
    ld.a_2.a_3,
    io.sentry.o1_2 {
    override fun a(display: Display?) {
        val me = target as d8.k_2

        if (display != null) {
            // Example: at 60 Hz, 1e9/60 truncates to 16666666 for j, and k gets 80 percent of that
            // with integer division, 13333332.
            me.j = (1000000000.0 / display.refreshRate).toLong()
            me.k = (me.j * 80) / 100
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display, both fields get the same fixed constant.
            me.j = -9223372036854775807L
            me.k = -9223372036854775807L
        }
    }

    override fun c(scope: io.sentry.n1_2) {
        // kind selects the target type. Both branches lock on scope.n and call scope.a() only when
        // scope.b is the very same instance, compared by identity rather than by equals.
        when (kind) {
            4 -> {
                val client = target as b3_2
                synchronized(scope.n) {
                    if (scope.b === client) {
                        scope.a()
                    }
                }
            }

            else -> {
                val gestureTracker = target as io.sentry.android.core.internal.gestures.c_2
                synchronized(scope.n) {
                    if (scope.b === gestureTracker.e) {
                        scope.a()
                    }
                }
            }
        }
    }

    override fun d(listener: Any?) {
        val playbackInfo = target as d1_2
        ((listener as h1_2.b_2).onPlaybackSuppressionReasonChanged(playbackInfo.m))
    }

    override fun e(result: ud.a_2.c_2) {
        val presenter = target as com.vk.auth.existingprofile.f_2
        (presenter.a_5 as com.vk.auth.existingprofile.g_2?)?.P0(result.a)
    }
}
