/*
 * Wraps one target either as a function or as a window-insets listener. For every kind, apply
 * casts the target to Function1 and invokes it with the argument. onApplyWindowInsets treats the
 * target as a GamesPagingAdapter. It passes the insets through unchanged when the host config is
 * disabled or the adapter has no context.
 */
package com.vk.auth.entername

import android.view.View
import com.vk.core.util.Screen
import com.vk.superapp.browser.internal.ui.menu.action.GamesPagingAdapter
import com.vk.superapp.browser.internal.utils.FlashlightUtils
import core.provider2.Function1
import func.ThrowingFunction
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener

class InsetsAndFunctionWrapper(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : ThrowingFunction<Any?, Any?>,
    OnApplyWindowInsetsListener {

    override fun apply(param: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as Function1<Any?, Any?>).invoke(param)
            }

            1 -> {
                (target as Function1<Any?, Any?>).invoke(param)
            }

            else -> {
                // The scheduler is read here but its value is not used.
                val scheduler = FlashlightUtils.scheduler
                (target as Function1<Any?, Any?>).invoke(param)
            }
        }
    }

    override fun onApplyWindowInsets(rootView: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val forwardTouches = target as GamesPagingAdapter
        // A disabled config leaves the insets untouched, so only an enabled config on a narrow
        // screen with a context consumes them.
        return if (forwardTouches.host.provideConfig().isEnabled()) {
            val insets = windowInsets
            val context = forwardTouches.context ?: return insets
            // Insets are consumed unless the screen is wide.
            if (Screen.isWideScreen(context)) {
                insets
            } else {
                WindowInsetsCompat.CONSUMED
            }
        } else {
            windowInsets
        }
    }
}
