package com.vk.auth.ui.fastlogin

import app.ui3.VkErrorMapper

/** Maps the error and shows it on the fast login view as a toast or as an error message. */
internal class PresenterErrorAction(
    private val presenter: VkFastLoginPresenter,
    private val error: Throwable
) : Function0<Unit> {

    override fun invoke() {
        val view = presenter.view
        val vkError = VkErrorMapper.toVkError(presenter.context, error, false)
        val fastLoginView = view as VkFastLoginView
        // Errors flagged shouldSkip show nothing; the rest appear as a toast or an inline error,
        // as the mapper decides.
        if (!vkError.shouldSkip) {
            val text = vkError.text
            if (vkError.isToast) {
                fastLoginView.showToast(text)
            } else {
                fastLoginView.showError(null, text)
            }
        }
    }
}
