/*
 * An RxJava Action that clears the presenter's loading flag and hides the button's progress,
 * undoing LoadingStartAction.
 */
package com.vk.auth.ui.fastloginbutton

import io.reactivex.rxjava3.functions.Action

class LoadingStopAction(
    @JvmField val callback: VkFastLoginButtonSilentAuthCallback
) : Action {

    override fun run() {
        val presenter = callback.presenter as FastLoginButtonPresenter<*>
        presenter.isLoading = false
        (presenter.view as VkFastLoginButton).showProgress(false)
    }
}
