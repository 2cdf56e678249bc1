/*
 * RxJava Action that hides the presenter's progress indicator, and does nothing while no view is
 * attached.
 */
package com.vk.auth.validation.fullscreen.offer

import io.reactivex.rxjava3.functions.Action

internal class HideProgressAction(private val presenter: PhoneValidationOfferPresenter) : Action {
    override fun run() {
        presenter.view?.showProgress(false)
    }
}
