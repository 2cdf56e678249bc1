package app.referrer

import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.perf.BrowserPerfState
import app.perf.PerfTimer

/**
 * The browser's perf-timer branch of the merged PerfTimerListener, kept apart so the transfer
 * queue's branch builds without the mini-app browser.
 */
class BrowserPerfTimerListener(@JvmField val owner: Any?) : PerfTimer.Listener {
    override fun onPerfTimer(event: Long) {
        val inner = owner as com.vk.superapp.browser.internal.browser.b_2
        // Only event 1337 is handled; every other value is ignored.
        if (event == 1337L) {
            val fragArgs = inner.b as VkBrowserFragment.a_2
            val state = fragArgs.a_5.o
            // A null perfState throws the same exception type as reading an uninitialized lateinit
            // property.
            if (state == null) throw UninitializedPropertyAccessException("lateinit property perfState has not been initialized")
            // 0 means unset, so only the first matching event stores a value and later ones keep
            // it.
            if (state.k == 0L) {
                state.k = BrowserPerfState.a_2.a(BrowserPerfState.CREATOR)
            }
        }
    }
}
