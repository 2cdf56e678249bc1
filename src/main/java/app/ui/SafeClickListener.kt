package app.ui

import android.view.View
import com.vk.core.extensions.throttler

/**
 * Passes a click on unless another click went through within the shared throttle window, so a
 * double tap does not act twice.
 */
class SafeClickListener(private val listener: View.OnClickListener) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!throttler().isBusy()) listener.onClick(v)
    }
}
