/*
 * When invoked, records the email-password expand funnel event, clears the presenter's
 * finishOnSuccess flag, then asks the presenter's router to expand.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.registration.funnels.RegistrationFunnel

internal class ExpandPasswordLambda(
    private val presenter: VkAskPasswordPresenter,
) : () -> Unit {
    override fun invoke() {
        RegistrationFunnel.trackEmailPasswordExpand()
        presenter.finishOnSuccess = false
        presenter.router.expand()
    }
}
