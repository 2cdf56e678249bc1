package com.vk.auth.validation.fullscreen.offer

import io.reactivex.rxjava3.functions.Action as ThrowingRunnable

/**
 * Hides progress. Does nothing when no view is attached.
 */
internal class HideProgressAction(private val presenter: PhoneValidationOfferPresenter) : ThrowingRunnable {
    override fun run() {
        presenter.view?.showProgress(false)
    }
}
