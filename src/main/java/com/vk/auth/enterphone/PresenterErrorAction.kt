/*
 * When invoked, maps the stored error to a VK error and shows it on the presenter's view, if
 * present.
 */
package com.vk.auth.enterphone

import app.ui3.VkErrorMapper

internal class PresenterErrorAction(
    private val presenter: EnterPhonePresenter,
    private val error: Throwable
) : () -> Unit {

    override fun invoke() {
        presenter.view?.showError(VkErrorMapper.toVkError(presenter.context, error, false))
    }

}
