/*
 * Maps the stored error to a VK error with the presenter's context and shows it on the presenter's
 * view, or does nothing when no view is attached.
 */
package com.vk.auth.verification.checkaccess

import app.ui3.VkErrorMapper

internal class PresenterErrorCallback(private val presenter: SmsCheckAccessPresenter, private val error: Throwable) : () -> Unit {
    override fun invoke() {
        val vkError = VkErrorMapper.toVkError(presenter.context, error, false)
        val view = presenter.view
        view?.showError(vkError)
    }
}
