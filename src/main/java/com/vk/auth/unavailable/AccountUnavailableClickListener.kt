/*
 * Handles taps on the unavailable-account modal's buttons. It first reports the funnel screen and
 * then acts on the button pressed.
 */
package com.vk.auth.unavailable

import android.content.DialogInterface
import app.ui.dialog.OnButtonClickListener
import com.vk.auth.main.JsGameHost
import com.vk.registration.funnels.RegistrationFunnelsTracker

class AccountUnavailableClickListener(
        private val owner: UnavailableAccountModal,
        private val presenter: UnavailableAccountPresenter
) : OnButtonClickListener {

    override fun onClick(which: Int) {
        val state = owner.sessionState
        // Tracking runs only when the modal has enabled session state, and that state is then
        // marked inactive.
        if (state != null && state.isEnabled) {
            RegistrationFunnelsTracker.trackScreen(state.screen, state.params)
            state.isActive = false
        }

        when (which) {
            // Clears the stored session before closing the router.
            DialogInterface.BUTTON_NEUTRAL -> {
                presenter.sessionStore.session = null
                presenter.router.close()
            }
            DialogInterface.BUTTON_POSITIVE -> {
                presenter.eventBus.post(JsGameHost.Event(true))
            }
        }
    }
}
