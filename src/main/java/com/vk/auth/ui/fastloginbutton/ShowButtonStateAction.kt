/*
 * Runs when silent auth infos finish loading. It hides progress if the load showed it, takes the
 * first loaded user, reports whether a user button or an empty button is shown, and stores the
 * result in the presenter's state.
 */
package com.vk.auth.ui.fastloginbutton

import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem

/** Stores the first silent auth user, reports which button variant is shown and shows the user. */
internal class ShowButtonStateAction(
    private val presenter: FastLoginButtonPresenter<*>,
    private val withLoading: Boolean
) : Function1<Boolean, Unit> {

    override fun invoke(loaded: Boolean) {
        if (withLoading) {
            (presenter.view as VkFastLoginButton).showProgress(false)
        }
        val list = presenter.silentAuthClient.getSilentAuthInfos()
        // A null list and an empty list both give a null user, which selects the empty-button
        // event.
        val user = list?.firstOrNull()
        if (user != null) {
            RegistrationFunnelsTracker.sendEvent(TypeRegistrationItem.EventType.ONE_TAP_USER_BUTTON_SHOW, null)
        } else {
            RegistrationFunnelsTracker.sendEvent(TypeRegistrationItem.EventType.ONE_TAP_EMPTY_BUTTON_SHOW, null)
        }
        presenter.stateLoaded = true
        // The state is a LoadedState even when user is null, which keeps a finished empty load
        // apart from EmptyState.
        val state = SilentAuthState.LoadedState(user)
        presenter.state = state
        if (state != SilentAuthState.EmptyState) {
            (presenter.view as VkFastLoginButton).showUserInfo(user)
        }
    }
}
