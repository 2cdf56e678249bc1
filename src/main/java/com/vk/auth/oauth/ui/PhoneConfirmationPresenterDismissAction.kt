package com.vk.auth.oauth.ui

import com.vk.superapp.core.ui.Overlay as e_2

internal class PhoneConfirmationPresenterDismissAction(private val presenter: PhoneConfirmationPresenter) : (e_2) -> Unit {

    override fun invoke(it: e_2) {
        // The overlay argument is ignored. Dismissing progress abandons the flow by finishing the
        // activity.
        presenter.activity.finish()
    }
}
