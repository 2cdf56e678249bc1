package app.bridge

import android.content.DialogInterface
import app.dispatch2.EventDispatcher
import com.vk.auth.base.VkUiInteractionScreen
import com.vk.auth.ui.password.askpassword.VkAskPasswordView
import com.vk.registration.funnels.RegistrationFunnelsTracker
import modal.ButtonAction as DialogButtonListener

class AskPasswordListener(
    @JvmField val eventDelegate: Any,
    @JvmField val view: Any,
   ) : EventDispatcher.Event, DialogButtonListener {

    /**
     * The fields are cast on every click, so a wrong type throws ClassCastException.
     */
    override fun onClick(dialog: Int) {
        val delegate = eventDelegate as VkUiInteractionScreen
        val askPasswordView = view as VkAskPasswordView

        // Only a screen that tracks clicks sends them to the tracker.
        if (delegate.trackClicks) {
            RegistrationFunnelsTracker.trackScreenAction(delegate.screen, null)
        }

        // "Is this your account?": yes starts the password over, no closes the prompt.
        with(askPasswordView.presenter) {
            when (dialog) {
                DialogInterface.BUTTON_POSITIVE -> router.clearPassword()
                DialogInterface.BUTTON_NEGATIVE -> router.finish()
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
