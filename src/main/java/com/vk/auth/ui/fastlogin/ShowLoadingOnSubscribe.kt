/*
 * Turns on the view's loading indicator when a subscription starts, without changing the
 * presenter's state.
 */
package com.vk.auth.ui.fastlogin

import io.reactivex.rxjava3.disposables.Disposable

internal class ShowLoadingOnSubscribe(private val presenter: VkFastLoginPresenter) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) = presenter.view.setLoading(true)
}
