package com.vk.auth.ui.fastloginbutton

import io.reactivex.rxjava3.disposables.Disposable

internal class LoadingStartAction(
    private val callback: VkFastLoginButtonSilentAuthCallback
) : Function1<Disposable, Unit> {

    /**
     * Marks the presenter as loading and shows button progress; the disposable is unused.
     */
    override fun invoke(disposable: Disposable) {
        val presenter = callback.presenter as FastLoginButtonPresenter<*>
        presenter.isLoading = true
        (presenter.view as VkFastLoginButton).showProgress(true)
    }
}
