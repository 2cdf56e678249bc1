/*
 * An overlay listener that finishes the presenter's activity, whichever overlay it receives.
 */
package com.vk.auth.oauth.ui

import com.vk.superapp.core.ui.Overlay

internal class PhoneConfirmationPresenterDismissAction(private val presenter: PhoneConfirmationPresenter) : (Overlay) -> Unit {

    override fun invoke(it: Overlay) {
        presenter.activity.finish()
    }
}
