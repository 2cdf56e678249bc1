/*
 * Subscribe hook for doOnSubscribe that shows the presenter's progress indicator when a view is
 * attached; the Disposable argument is ignored.
 */
package com.vk.auth.validation.fullscreen.offer

import io.reactivex.rxjava3.disposables.Disposable

internal class ProgressShowOnSubscribe(private val presenter: PhoneValidationOfferPresenter) : (Disposable) -> Unit {
    override fun invoke(it: Disposable) {
        presenter.view?.showProgress(true)
    }
}
