package app.bridge

import android.content.DialogInterface
import app.dispatch2.EventDispatcher
import com.vk.auth.base.v_2
import com.vk.auth.ui.password.askpassword.VkAskPasswordView
import com.vk.registration.funnels.RegistrationFunnelsTracker
import dialogs.DialogButtonListener

class AskPasswordListener(
    @JvmField val eventDelegate: Any,
    @JvmField val view: Any,
   ) : EventDispatcher.Event, DialogButtonListener {

    /**
     * The fields are cast on every click, so a wrong type throws ClassCastException.
     */
    override fun onButtonClick(dialog: Int) {
        val delegate = eventDelegate as v_2
        val askPasswordView = view as VkAskPasswordView

        // Only while b is set are a and d sent to the tracker and c cleared.
        if (delegate.b) {
            RegistrationFunnelsTracker.d(delegate.a, delegate.d)
            delegate.c = false
        }

        with(askPasswordView.v) {
            when (dialog) {
                DialogInterface.BUTTON_POSITIVE -> c.g()
                DialogInterface.BUTTON_NEGATIVE -> c.i()
                // The neutral button is ignored.
                DialogInterface.BUTTON_NEUTRAL -> {
                }
            }
        }
    }

    override fun dispatch(listener: Any?) {
        // Only the listener's type is checked here.
        listener as EventListener
    }
}
