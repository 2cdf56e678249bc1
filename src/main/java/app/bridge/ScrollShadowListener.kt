/*
 * Serves two callbacks from one target object and casts it to a different type for each. The
 * scroll callback passes on only whether the position is above zero, so 0 gives false and 10 gives
 * true.
 */
package app.bridge

import androidx.core.widget.NestedScrollView
import app.dispatch2.EventDispatcher
import com.vk.auth.loginconfirmation.h_2
import com.vk.core.extensions.A
import io.sentry.o0_2
import io.sentry.p0_2

class ScrollShadowListener(@JvmField val target: Any) :
    EventDispatcher.Event,
    NestedScrollView.OnScrollChangeListener,
    o0_2.b_2 {

    override fun c() = (target as p0_2).x0()

    override fun a(content: NestedScrollView, scrollPosition: Int) {
        (target as h_2).j.A(scrollPosition > 0)
    }

    override fun dispatch(listener: Any?) {
        // Only the listener's type is checked here.
        listener as EventListener
    }
}
