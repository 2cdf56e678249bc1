/*
 * Runs deferred work chosen by the opcode fixed at construction, casting target to the type each
 * branch expects; opcodes other than 0 to 2 go to the billing branch.
 */
package app.dispatch

import actions.Action
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.vk.superapp.browser.internal.cache.b_2
import com.vk.superapp.browser.ui.VkBrowserView
import games.my.mrgs.billing.a0_2

class TaskRunnable(val target: Any, val opcode: Int) : Runnable {
    override fun run() {
        when (opcode) {
            0 -> {
                val pv = target as StyledPlayerControlView
                pv.n()
            }
            1 -> {
                val bv = target as VkBrowserView
                val host = bv.d
                val sb = host.appState
                // The browser state must be a b_2 here, or the cast throws; its holder's d
                // supplies the page style.
                val holder = (bv.c.state as b_2).a
                val pageStyle = holder.d
                // With no app state nothing happens; light style or a missing page style leads to
                // onCreate and then reapplyStyle, otherwise the page style is applied with true.
                if (sb != null) {
                    if (!sb.isLightStyle() && pageStyle != null) {
                        // the same condition is checked again before the style is applied
                        if (!sb.isLightStyle() && pageStyle != null) {
                            sb.applyStyle(pageStyle, true)
                        } else {
                            bv.y(0)
                        }
                    } else {
                        host.onCreate()
                        sb.reapplyStyle()
                    }
                }
            }
            2 -> {
                // runs the posted action
                val fn = target as Action
                fn.invoke()
            }
            else -> {
                // starts the billing connection with the target as its listener
                val gb = target as a0_2
                gb.e.startConnection(gb)
            }
        }
    }
}
