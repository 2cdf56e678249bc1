/*
 * Marks the presenter behind the callback as loading and shows the button's progress. The argument
 * is ignored.
 */
package com.vk.auth.ui.fastloginbutton

internal class LoadingStartAction(
    private val callback: VkFastLoginButtonSilentAuthCallback
) : Function1<Any?, Unit> {

    override fun invoke(disposable: Any?) {
        val presenter = callback.presenter as FastLoginButtonPresenter<*>
        presenter.isLoading = true
        (presenter.view as VkFastLoginButton).showProgress(true)
    }
}
